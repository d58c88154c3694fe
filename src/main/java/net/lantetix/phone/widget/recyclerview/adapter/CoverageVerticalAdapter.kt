/*
 * Maps each list item to one of two layouts and builds the matching view holder. getItemViewType
 * returns a layout id as the view type: ad items get the ad layout, and every other item gets the
 * small news layout. onCreateViewHolder turns that id into a ListAdViewHolder or a
 * NewsSmallViewHolder and hands it the listener, the read-state model and the shared lastDurations
 * set on the adapter. These values are copied when each holder is created, so they must be set
 * before the list first shows; changing them later reaches only holders created afterwards.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder

/**
 * ListAdapter for News List
 *
 */
class CoverageVerticalAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EtRecyclerViewAdapterBase<AdapterData, EtRecyclerViewHolder>() {
    /**
     * The listener for view holders click event
     */
    var mainListEventListener: IMainListEventListener? = null

    /**
     * This must be assigned before the first news holder is created, because every
     * NewsSmallViewHolder reads it, and reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var haveReadIdModel: IHaveReadIdModel

    companion object {

        // View type for ads, please use R.layout.xxx as the value
        private const val VIEW_TYPE_ET_AD_NEW = R.layout.news_item_et_ad
        private const val VIEW_TYPE_NEWS_SMALL = R.layout.list_item_news_small
    }

    /**
     * 用於紀錄 ListAdViewHolder 廣告顯示狀態（要顯示廣告/要顯示分隔線/要完全隱藏）
     */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    /**
     * 建立 ViewHolder
     * @param parent 呼叫端傳入的 ViewGroup。
     * @param viewType 你要繫結的 layout id。
     * @return 將產生出來的 RecyclerViewHolder 回傳，呼叫端 RecyclerView 會自動處理。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EtRecyclerViewHolder {
        // The returned view type is a layout id, so it is matched against the layout constants
        // rather than against AdapterData types.
        return when (viewType) {
            // An unrecognised view type falls through to the else branch, which builds the same
            // news holder as this case.
            VIEW_TYPE_NEWS_SMALL -> {
                NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).also { holder ->
                    holder.mainListEventListener = mainListEventListener
                    holder.haveReadIdModel = haveReadIdModel
                }
            }
            VIEW_TYPE_ET_AD_NEW -> {
                // The same lastDurations instance goes to every ad holder, so they all read and
                // write one shared state map.
                ListAdViewHolder.create(parent, lastDurations = lastDurations).also { holder ->
                    holder.mainListEventListener = mainListEventListener
                }
            }
            else -> NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).also { holder ->
                holder.mainListEventListener = mainListEventListener
                holder.haveReadIdModel = haveReadIdModel
            }
        }
    }

    /**
     * 取得清單長度
     *
     * @return 清單長度。
     */
    override fun getItemCount() = list?.size ?: 0

    /**
     * 取得 RecyclerAdapter 必須要從這裡取得目前的狀態。
     *
     * @param position 直接呼叫 RecyclerView 的值，因為內部跟清單是一對一的關係，所以也就是清單位置。
     * @return 要繫結資料的 layout id。
     */
    override fun getItemViewType(position: Int): Int {
        // A null item, or any type other than TYPE_AD, falls to the small news layout.
        return when (getItem(position)?.adapterDataType) {
            /* 廣告 */
            AdapterData.TYPE_AD -> VIEW_TYPE_ET_AD_NEW
            else -> {
                VIEW_TYPE_NEWS_SMALL
            }
        }
    }

}
