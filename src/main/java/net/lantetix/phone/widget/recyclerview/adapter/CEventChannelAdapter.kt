/*
 * Shows every AdapterData entry with a VideoChannelViewHolder built from the shared image loader
 * and read-id model, handing each new holder the adapter's click listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.VideoChannelViewHolder

class CEventChannelAdapter(private val imageLoader: EtImageLoader,
                           private val haveReadIdModel: IHaveReadIdModel?) : EtRecyclerViewAdapterBase<AdapterData, EtRecyclerViewHolder>() {

    var clickListener: IMainListEventListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val holder = VideoChannelViewHolder.create(parent, imageLoader, haveReadIdModel)
        // Copied when the holder is created, so assigning clickListener later does not reach
        // holders that already exist.
        holder.eventClickListener = clickListener
        return holder
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = list?.size ?: 0
}
