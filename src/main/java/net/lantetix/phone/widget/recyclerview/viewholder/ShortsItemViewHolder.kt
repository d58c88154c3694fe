/*
 * Binds a row that shows a title above a horizontal list of shorts. The constructor builds the
 * inner list once: a horizontal LinearLayoutManager, spacing at the edges and between items, and a
 * ShortsAdapter that the holder keeps for its whole life. onPreBind stores a ShortListBean for
 * TYPE_SHORTS data, and onBind then sets the title and its color and submits the bean's list to
 * the inner adapter. Setting the listener also passes it to the inner adapter, so clicks on inner
 * items reach the same listener. onUnbind drops the bean and submits null to the inner adapter.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ShortListBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.NewsItemShortsBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.ShortsAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class ShortsItemViewHolder(
    val binding: NewsItemShortsBinding,
    imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    /**
     * One inner adapter per holder, reused on every bind, so the row only swaps the list it shows.
     */
    private val shortsAdapter = ShortsAdapter(imageLoader)
    private var shortListBean: ShortListBean? = null
    var mainListEventListener: IMainListEventListener? = null
        set(value) {
            field = value
            shortsAdapter.mainListEventListener = value
        }

    init {
        // Edge spacing uses common_m4, and the gap between items uses common_m2.
        val edgeSpacing = itemView.resources.getDimension(R.dimen.common_m4)
        binding.listView.apply {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val defaultItemLeftSpacing = itemView.resources.getDimension(R.dimen.common_m2)
            addItemDecoration(EtItemDecoration().apply {
                // The first and third arguments get the edge spacing and the second and fourth get
                // zero.
                setEdgeSpacing(edgeSpacing, 0F, edgeSpacing, 0F)
                setItemSpacing(defaultItemLeftSpacing)
            })
            adapter = shortsAdapter
        }
    }

    override fun onBind() {
        // With no stored bean, bind returns at once and the views keep whatever they showed
        // before.
        val shortListBean = shortListBean ?: return
        binding.shortsTitle.apply {
            setTextColor(shortListBean.fontColor)
            text = shortListBean.pluginTitle
        }
        shortsAdapter.submitList(shortListBean.list)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type leaves the stored bean unchanged, and a null bean is accepted by
        // the nullable cast.
        if (data?.adapterDataType == AdapterData.TYPE_SHORTS) {
            shortListBean = data.getBean() as ShortListBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        shortListBean = null
        // Submitting null to the inner adapter stops this row from passing old shorts on when the
        // holder is reused.
        shortsAdapter.submitList(null)
    }

    companion object {

        /**
         * JvmField makes this a plain static field for Java callers. It names the same layout that
         * NewsItemShortsBinding inflates in create.
         */
        @LayoutRes
        @JvmField
        val LAYOUT_ID = R.layout.news_item_shorts

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): ShortsItemViewHolder {
            val binding = NewsItemShortsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ShortsItemViewHolder(binding, imageLoader)
        }
    }
}
