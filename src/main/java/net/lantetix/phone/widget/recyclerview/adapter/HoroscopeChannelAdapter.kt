/*
 * Paged RecyclerView adapter for a horoscope channel feed. getItemViewType turns each loaded
 * item's adapter data type into a layout resource id, and onCreateViewHolder switches on that same
 * id to build the matching holder. Holders copy the adapter's listener and read-id model when they
 * are created, so these fields should be set before the list starts binding. The image loader,
 * lifecycle and coroutine scope from the constructor go only to the holders whose factories take
 * them.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.DummyNewsHolder
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LeaderBoardViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LiveShortsItemViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviImageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsTextViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.RealTimeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ShortsItemViewHolder

class HoroscopeChannelAdapter(private val imageLoader: EtImageLoader, private val lifecycle: Lifecycle, private val lifecycleCoroutineScope: LifecycleCoroutineScope) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {
    /**
     * Copied into every holder built from a known layout id. Changing it later does not reach
     * holders that already exist, and a null value leaves new holders with no listener.
     */
    var mainListEventListener: IMainListEventListener? = null
    /**
     * Handed only to the leaderboard, coverage, large, small and text news holders. The other
     * holders never see it.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * This one SparseArray is passed by reference to every ad holder this adapter creates.
     * Durations written through one holder are visible to the others and outlive a recycled
     * holder.
     */
    var lastDurations: SparseArray<ListAdViewHolder.AdDuration> = SparseArray()


    /**
     * viewType is the layout id produced by getItemViewType. Any other value, including the -1 and
     * -2 sentinels, falls to the else branch. That branch builds a DummyNewsHolder around a bare
     * View, so it never returns null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val holder: EtRecyclerViewHolder
        val lifecycle = lifecycle
        val imageLoader = imageLoader
        when (viewType) {
            R.layout.news_item_leaderboard -> {
                holder = LeaderBoardViewHolder.create(parent)
                holder.mainListEventListener = mainListEventListener
                holder.haveReadIdModel = haveReadIdModel
            }
            R.layout.news_item_coverage -> {
                holder = CoverageViewHolder.create(parent)
                holder.mainListEventListener = mainListEventListener
                holder.haveReadIdModel = haveReadIdModel
            }
            R.layout.news_item_et_ad -> {
                // Receives the shared duration array rather than a copy, unlike the other holders,
                // which get no per-adapter state beyond the listener and model.
                holder = ListAdViewHolder.create(parent, lastDurations)
                holder.mainListEventListener = mainListEventListener
            }
            R.layout.news_item_live_shorts -> {
                holder = LiveShortsItemViewHolder.create(parent, imageLoader, lifecycle)
                holder.mainListEventListener = mainListEventListener
            }
            R.layout.news_item_shorts -> {
                holder = ShortsItemViewHolder.create(parent, imageLoader)
                holder.mainListEventListener = mainListEventListener
            }
            R.layout.item_navi_web -> {
                holder = NaviWebViewHolder.create(parent, lifecycle, NaviWebViewHolder.UiStyle.ExtraNaviWeb)
                // The listener property on this holder is named mainListListener, not
                // mainListEventListener, so the assignment differs from the other branches.
                holder.mainListListener = mainListEventListener
            }
            R.layout.list_item_horoscope_large -> {
                holder = HoroscopeLargeViewHolder.create(parent)
                holder.mainListEventListener = mainListEventListener
            }
            R.layout.list_item_news_large -> {
                holder = NewsLargeViewHolder.create(parent, imageLoader, lifecycleCoroutineScope)
                holder.mainListEventListener = mainListEventListener
                holder.haveReadIdModel = haveReadIdModel
            }
            R.layout.list_item_news_small -> {
                holder = NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope)
                holder.mainListEventListener = mainListEventListener
                holder.haveReadIdModel = haveReadIdModel
            }
            R.layout.list_item_news_text -> {
                // Two TextItemPositionFilter instances are built here, both bound to this adapter,
                // with the values 2 and 3. Every new text holder gets its own pair.
                holder = NewsTextViewHolder.create(parent, TextItemPositionFilter(this, 2), TextItemPositionFilter(this, 3))
                holder.mainListEventListener = mainListEventListener
                holder.haveReadIdModel = haveReadIdModel
            }
            R.layout.list_item_marquee_realtime -> {
                holder = RealTimeViewHolder.create(parent)
                holder.mainListEventListener = mainListEventListener
            }
            R.layout.list_item_navi_image -> {
                holder = NaviImageViewHolder.create(parent, imageLoader)
                holder.mainListEventListener = mainListEventListener
            }
            else -> holder = DummyNewsHolder(View(parent.context))
        }
        return holder
    }


    // Maps the item's adapter data type to the layout used as the view type
    override fun getItemViewType(position: Int): Int {
        // For a position whose page is not loaded yet, getLoadedItem returns null and the method
        // returns -2. A loaded item of an unlisted type returns -1 instead. Neither sentinel
        // matches a layout id, so both end up as DummyNewsHolder.
        val item = getLoadedItem(position) ?: return -2
        // The same layout ids are matched in onCreateViewHolder. Adding a type means adding a
        // branch in both methods, or the item will render as an empty dummy view.
        return when (item.adapterDataType) {
            AdapterData.TYPE_LEADERBOARD -> R.layout.news_item_leaderboard
            AdapterData.TYPE_NEWS_TEXT -> R.layout.list_item_news_text
            AdapterData.TYPE_LIVE_SHORTS -> R.layout.news_item_live_shorts
            AdapterData.TYPE_REALTIME -> R.layout.list_item_marquee_realtime
            AdapterData.TYPE_IMAGE -> R.layout.list_item_navi_image
            AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> R.layout.item_navi_web
            AdapterData.TYPE_NEWS_LARGE -> R.layout.list_item_news_large
            AdapterData.TYPE_NEWS -> R.layout.list_item_news_small
            AdapterData.TYPE_COVERAGE -> R.layout.news_item_coverage
            AdapterData.TYPE_CHANNEL_HOROSCOPE -> R.layout.list_item_horoscope_large
            AdapterData.TYPE_SHORTS -> R.layout.news_item_shorts
            AdapterData.TYPE_AD -> R.layout.news_item_et_ad
            else -> -1
        }
    }

    companion object {
        /**
         * Holds the same value as the -2 literal that getItemViewType returns for unloaded
         * positions, although that method uses the literal rather than this constant.
         */
        const val INVALID_ITEM_TYPE = -2
    }

}
