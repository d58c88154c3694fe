package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.databinding.ListItemLoadingBinding

/**
 * Footer of a paged list, shown while the next page loads: only a spinning progress bar.
 */
class PagedLoadingViewHolder(binding: ListItemLoadingBinding) : EtRecyclerViewHolder(binding.root) {

    init {
        clickOnItemView = false
    }

    override fun onBind() = Unit

    companion object {
        fun create(parent: ViewGroup): PagedLoadingViewHolder =
            PagedLoadingViewHolder(ListItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
