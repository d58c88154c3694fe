/*
 * Acts as a paging footer that shows a progress row only while the next page is loading. The row
 * is stretched across every column of a staggered grid and padded above and below.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.lantetix.phone.R
import net.lantetix.phone.databinding.ListItemLoadingBinding
import net.lantetix.phone.widget.recyclerview.viewholder.BindingViewHolder

/**
 * 影音頁面的 load more footer view adapter，會 override [StaggeredGridLayoutManager.LayoutParams.isFullSpan] 為 true
 *
 */
internal class VideoLoadingAdapter : LoadStateAdapter<BindingViewHolder>() {

    /**
     * Without full span the footer would fill a single column cell; the safe cast leaves other
     * layout managers untouched.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, loadState: LoadState) {
        // 將 fullSpan 為 true
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

        // 再加寬上下 margin
        (holder.binding as? ListItemLoadingBinding)?.progressBar?.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            val size = context.resources.getDimensionPixelSize(R.dimen.common_m2)
            lp.topMargin = size
            lp.bottomMargin = size
            // Assigning the params back makes the view apply the new margins.
            layoutParams = lp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): BindingViewHolder =
        ListItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            BindingViewHolder(this)
        }

    /**
     * Errors and the not-loading state produce no footer item, so the row disappears once a page
     * has arrived.
     */
    override fun displayLoadStateAsItem(loadState: LoadState) = loadState is LoadState.Loading
}
