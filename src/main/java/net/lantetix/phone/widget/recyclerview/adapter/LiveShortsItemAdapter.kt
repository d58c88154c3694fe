/*
 * Supplies views for a live shorts list whose entries are generic IAdapterData. getItemViewType
 * maps each entry's adapterDataType to a media or navi web view type, and onCreateViewHolder
 * builds the matching holder with the shared lifecycle and the current mainListEventListener. Any
 * other data type gets an empty placeholder view and an error log entry.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.EditorsChoiceMediaViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder

class LiveShortsItemAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycle: Lifecycle
) :
    EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    companion object {
        private const val VIEW_TYPE_MEDIA = 0
        private const val VIEW_TYPE_NAVI_WEB = 1
    }

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private val logTag = this::class.java.simpleName

    var mainListEventListener: IMainListEventListener? = null

    /**
     * The listener is copied when each holder is created, so it must be set before the first
     * holders are built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val viewHolder: EtRecyclerViewHolder = when (viewType) {
            VIEW_TYPE_MEDIA -> {
                EditorsChoiceMediaViewHolder.create(parent, lifecycle, imageLoader).apply {
                    mainListEventListener = this@LiveShortsItemAdapter.mainListEventListener
                }
            }

            VIEW_TYPE_NAVI_WEB -> {
                NaviWebViewHolder.create(parent, lifecycle, NaviWebViewHolder.UiStyle.LiveShorts).apply {
                    mainListListener = this@LiveShortsItemAdapter.mainListEventListener
                }
            }

            else -> {
                EtLog.e(logTag, "[onCreateViewHolder] Unknown view type: $viewType")
                // A bare View with no content stands in for the entry.
                EtEmptyViewHolder(logTag, View(parent.context))
            }
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return list?.size ?: 0
    }


    override fun getItemViewType(position: Int): Int {
        // A null item or any other data type gives -1, which onCreateViewHolder sends to the empty
        // placeholder.
        val item = getItem(position)
        // adapter data types: 221 is shown as media, 127 as a navi web page
        return when (item?.adapterDataType) {
            AdapterData.TYPE_LIVE_SHORT_MEDIA -> VIEW_TYPE_MEDIA
            AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> VIEW_TYPE_NAVI_WEB
            else -> -1
        }
    }
}
