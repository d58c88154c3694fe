/*
 * Shows a header and a horizontally scrolling row of live shorts, all driven by one
 * LiveShortListBean. onPreBind stores the bean when the adapter data type is TYPE_LIVE_SHORTS.
 * onBind then fills the header and hands the bean's list to an inner LiveShortsItemAdapter.
 * onUnbind clears both, so a recycled holder keeps no old row. Payload binds update single
 * children of the inner list instead of the whole row, and the event listener set on the holder is
 * copied into the inner adapter.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveShortListBean
import net.lantetix.phone.app.view.fragment.member.MemberViewClickListener
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.NewsItemLiveShortsBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.LiveShortsItemAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLLiveShortsItemState

class LiveShortsItemViewHolder(
    val binding: NewsItemLiveShortsBinding,
    imageLoader: EtImageLoader,
    lifecycle: Lifecycle
) : EtRecyclerViewHolder(binding.root) {

    companion object {
        const val LAYOUT_ID = R.layout.news_item_live_shorts

        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            lifecycle: Lifecycle
        ): LiveShortsItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the holder's view itself.
            return LiveShortsItemViewHolder(
                NewsItemLiveShortsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                imageLoader,
                lifecycle
            )
        }
    }

    /**
     * Set only by onPreBind and cleared by onUnbind; onBind does nothing while it is null, so
     * onPreBind has to run before it.
     */
    var liveShortList: LiveShortListBean? = null

    var mainListEventListener: IMainListEventListener? = null
        set(value) {
            field = value
            // Copying the value keeps child clicks on the same listener as the holder, and setting
            // null clears it in the adapter too.
            adapter.mainListEventListener = value
        }

    /**
     * One inner adapter per holder, built from the constructor's image loader and lifecycle and
     * reused across every bind.
     */
    val adapter = LiveShortsItemAdapter(imageLoader, lifecycle)

    init {
        // Pixel sizes from resources: common_m4 for the outer edges and common_m2 for the gaps
        // between children.
        val edgeSpacing = itemView.resources.getDimension(R.dimen.common_m4)
        val itemSpacing = itemView.resources.getDimension(R.dimen.common_m2)
        with(binding.listView) {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val itemDecoration = EtItemDecoration()
            // Zero is passed as the second edge value; the other three use edgeSpacing.
            itemDecoration.setEdgeSpacing(edgeSpacing, 0f, edgeSpacing, edgeSpacing)
            itemDecoration.setItemSpacing(itemSpacing)
            addItemDecoration(itemDecoration)
            // The qualified this is needed because inside with(listView) a plain adapter would
            // mean the RecyclerView's own property.
            adapter = this@LiveShortsItemViewHolder.adapter
        }
    }

    override fun onBind() {
        val bean = liveShortList ?: return
        val binding = binding
        with(bean) {
            // A blank or whitespace-only URL hides the see-more button; any other value shows it
            // and makes the top bar clickable.
            if (editorsChoiceUrl.isNotBlank()) {
                binding.newsHeader.seeMoreButton.visibility = View.VISIBLE
                binding.newsHeader.liveShortsTopBar.setOnClickListener(
                    MemberViewClickListener(
                        2,
                        this@LiveShortsItemViewHolder,
                        bean,
                        editorsChoiceUrl
                    )
                )
            } else {
                binding.newsHeader.seeMoreButton.visibility = View.GONE
            }

            binding.newsHeader.title.apply {
                // this@with selects the bean's title, since the apply block's receiver is the
                // TextView.
                text = this@with.title
                setTextColor(fontColor)
            }

            // Each full bind replaces the whole inner list with the bean's list.
            adapter.submitList(list)
        }

    }

    override fun onBind(payloads: MutableList<Any>) {
        // Only PLLiveShortsItemState payloads act, each passing its position and inner payload to
        // the inner adapter; other payloads are ignored, and the header is never touched here.
        payloads.forEach {
            if (it is PLLiveShortsItemState) {
                // 如果 payload 是 PLLiveShortsItemState ,就去更新
                adapter.notifyItemChanged(it.position, it.payload)
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null) {
            if (data.adapterDataType == AdapterData.TYPE_LIVE_SHORTS) {
                // An unchecked cast that throws ClassCastException for any other bean type; other
                // data types leave liveShortList as it was.
                this.liveShortList = data.getBean() as LiveShortListBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        liveShortList = null
        // A null list empties the inner adapter.
        adapter.submitList(null)
        with(binding.newsHeader) {
            liveShortsTopBar.setOnClickListener(null)
            title.text = null
        }
    }
}
