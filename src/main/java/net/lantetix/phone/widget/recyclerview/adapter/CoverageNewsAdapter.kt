/*
 * Lays out coverage news items in a RecyclerView by building a CoverageNewsHorizontalHolder for
 * every view type. Each holder gets the image loader held by the base class, along with this
 * adapter's click listener and read-id model.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageNewsHorizontalHolder

/**
 * [RecyclerView.Adapter] for displaying coverage news items
 * using view holder [CoverageNewsHorizontalHolder].
 */
class CoverageNewsAdapter(imageLoader: EtImageLoader)
    : EtImageRequestAdapter<AdapterData, RecyclerAdapterBase.ViewHolder<AdapterData>>(imageLoader) {

    /**
     * Both fields are copied into each holder only when it is created, so set them before the list
     * first lays out.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    var mainListEventListener: IMainListEventListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<AdapterData> {
        return CoverageNewsHorizontalHolder.create(parent, imageLoader).also {
            it.mainListEventListener = mainListEventListener
            it.haveReadIdModel = haveReadIdModel
        }
    }

}
