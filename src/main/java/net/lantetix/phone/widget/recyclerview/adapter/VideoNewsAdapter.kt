/*
 * Shows video and live items in staggered video holders. getItemViewType turns each item's data
 * type into an ITEM_TYPE ordinal, and onCreateViewHolder turns that ordinal back into the enum to
 * pick a holder, so the two must stay in step. Any type without a holder is logged and given an
 * empty placeholder view instead of failing. The listener, read-id model and view mode are handed
 * to each holder when it is created.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.StaggeredVideoViewHolder

/**
 * 影音頻道用來顯示多影音模組資料的 adapter
 *
 * 該 adapter 會顯示 type 40 多影音模組，以及 type 41 影音直播頻道的資料
 *
 * 會使用 [StaggeredVideoViewHolder] 來顯示多影音資料
 */
internal class VideoNewsAdapter(
    private val imageLoader: EtImageLoader,
    private val viewMode: StaggeredVideoViewHolder.ViewMode = StaggeredVideoViewHolder.ViewMode()
) :
    EtRecyclerViewAdapterBase<AdapterData, EtRecyclerViewHolder>() {

    /**
     * 在 [onCreateViewHolder] 中，會將 [mainListEventListener] 傳進 [StaggeredVideoViewHolder]，讓 ViewHolder 中的 view
     * 可以發出一些事件，供外部監聽
     */
    var mainListEventListener: IMainListEventListener? = null
    var haveReadIdModel: IHaveReadIdModel? = null

    private val logTag: String = javaClass.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        // A null result skips the when and falls through to the fallback below.
        RecyclerAdapterBase.ITEM_TYPE.valueOf(viewType)
            ?.apply {
                when (this) {
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO -> {
                        // This return leaves onCreateViewHolder directly from inside apply, so
                        // matched types never reach the log line.
                        return StaggeredVideoViewHolder.create(parent, imageLoader, viewMode)
                            .also {
                                it.mainListEventListener = mainListEventListener
                                it.haveReadIdModel = haveReadIdModel
                            }
                    }
                    else -> {
                    }
                }
            }
        EtLog.e(logTag, "[onCreateViewHolder] unknown type: $viewType")
        return EtEmptyViewHolder(logTag, View(parent.context))
    }

    override fun getItemCount() = list?.size ?: -1

    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            when (it.adapterDataType) {
                AdapterData.TYPE_VIDEO, AdapterData.TYPE_LIVE -> {
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO
                }
                else -> {
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN
                }
            }
        }?.ordinal ?: RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
    }
}
