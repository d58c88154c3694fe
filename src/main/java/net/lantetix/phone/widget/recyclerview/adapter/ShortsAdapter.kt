/*
 * Lays out a list of IAdapterData with ShortsHorizontalViewHolder for every view type. A null list
 * counts as zero items. Each holder gets the image loader and the value mainListEventListener has
 * when the holder is created, so the listener must be set before the RecyclerView starts creating
 * holders.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.ShortsHorizontalViewHolder

class ShortsAdapter(private val imageLoader: EtImageLoader) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
    var mainListEventListener: IMainListEventListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return ShortsHorizontalViewHolder.create(parent, imageLoader).apply {
            this.mainListEventListener = this@ShortsAdapter.mainListEventListener
        }
    }

    override fun getItemCount(): Int = list?.size ?: 0

}
