/*
 * Builds the rows of a paged channel list, where each loaded item's data type picks a layout
 * resource and that layout id is then used as the view type. onCreateViewHolder switches on the
 * same layout constants and gives each new holder the listener, read-id model, image loader,
 * lifecycle or coroutine scope it needs. Positions not yet loaded (-2) and unsupported types (-1)
 * fall through to an empty DummyNewsHolder. The listener and read-id model are copied into holders
 * only when they are created, so they must be set before the list first creates holders; holders
 * made earlier keep the old values.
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
import net.lantetix.phone.widget.recyclerview.viewholder.TarotChooseViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotResultViewHolder

class TarotChannelAdapter(
        private val imageLoader: EtImageLoader,
        private val lifecycle: Lifecycle,
        private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {

    /**
     * Copied into every holder this adapter creates; if it is still null at that moment, that
     * holder has no listener.
     */
    var mainListEventListener: IMainListEventListener? = null
    /**
     * Passed only to the large, small and text news holders and to the coverage and leaderboard
     * holders; the others never receive it.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * The same SparseArray instance goes to every ad holder, so all ad rows share one table;
     * replacing this field later leaves existing ad holders on the old array.
     */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    /**
     * Turns the view type from getItemViewType back into a holder. Because both methods use the
     * same layout ids, a new item type must be added to both, or its rows become empty
     * DummyNewsHolder views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            R.layout.list_item_marquee_realtime -> RealTimeViewHolder.create(parent).also {
                it.mainListEventListener = mainListEventListener
            }
            R.layout.list_item_news_large -> NewsLargeViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).also {
                it.mainListEventListener = mainListEventListener
                it.haveReadIdModel = haveReadIdModel
            }
            R.layout.list_item_news_small -> NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).also {
                it.mainListEventListener = mainListEventListener
                it.haveReadIdModel = haveReadIdModel
            }
            // The filters read the loaded items when the holder calls them, not when it is
            // created.
            R.layout.list_item_news_text -> NewsTextViewHolder.create(
                    parent,
                    TextItemPositionFilter(this, 6),
                    TextItemPositionFilter(this, 7)
            ).also {
                it.mainListEventListener = mainListEventListener
                it.haveReadIdModel = haveReadIdModel
            }
            // The ad holder receives the adapter's shared lastDurations table rather than a new
            // one.
            R.layout.news_item_et_ad -> ListAdViewHolder.create(parent, lastDurations).also {
                it.mainListEventListener = mainListEventListener
            }
            // Uses the ExtraNaviWeb style, and this holder's listener field is named
            // mainListListener rather than mainListEventListener.
            R.layout.item_navi_web -> NaviWebViewHolder.create(parent, lifecycle, NaviWebViewHolder.UiStyle.ExtraNaviWeb).also {
                it.mainListListener = mainListEventListener
            }
            R.layout.news_item_coverage -> CoverageViewHolder.create(parent).also {
                it.mainListEventListener = mainListEventListener
                it.haveReadIdModel = haveReadIdModel
            }
            R.layout.news_item_leaderboard -> LeaderBoardViewHolder.create(parent).also {
                it.mainListEventListener = mainListEventListener
                it.haveReadIdModel = haveReadIdModel
            }
            // The shorts holder receives only the image loader, while the live shorts holder below
            // also needs the lifecycle.
            R.layout.news_item_shorts -> ShortsItemViewHolder.create(parent, imageLoader)
                    .also {
                        it.mainListEventListener = mainListEventListener
                    }
            R.layout.news_item_live_shorts -> LiveShortsItemViewHolder.create(parent, imageLoader, lifecycle)
                    .also {
                        it.mainListEventListener = mainListEventListener
                    }
            R.layout.list_item_tarot_choose -> TarotChooseViewHolder.create(parent).also {
                it.mainListEventListener = mainListEventListener
            }
            R.layout.list_item_tarot_result -> TarotResultViewHolder.create(parent, imageLoader).also {
                it.mainListEventListener = mainListEventListener
            }
            R.layout.list_item_navi_image -> NaviImageViewHolder.create(parent, imageLoader).also {
                it.mainListEventListener = mainListEventListener
            }
            else -> DummyNewsHolder(View(parent.context))

        }
    }

    /**
     * Returns a layout id, not a small index. For example, an item of TYPE_NEWS gives
     * R.layout.list_item_news_small, and onCreateViewHolder then builds a NewsSmallViewHolder for
     * it.
     */
    override fun getItemViewType(position: Int): Int {
        // Items not loaded yet get -2, unsupported data types get -1
        val item = getLoadedItem(position) ?: return -2
        return when (item.adapterDataType) {
            AdapterData.TYPE_REALTIME -> R.layout.list_item_marquee_realtime
            AdapterData.TYPE_NEWS_LARGE -> R.layout.list_item_news_large
            AdapterData.TYPE_NEWS -> R.layout.list_item_news_small
            AdapterData.TYPE_NEWS_TEXT -> R.layout.list_item_news_text
            AdapterData.TYPE_AD -> R.layout.news_item_et_ad
            AdapterData.TYPE_COVERAGE -> R.layout.news_item_coverage
            AdapterData.TYPE_LEADERBOARD -> R.layout.news_item_leaderboard
            AdapterData.TYPE_SHORTS -> R.layout.news_item_shorts
            AdapterData.TYPE_LIVE_SHORTS -> R.layout.news_item_live_shorts
            AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> R.layout.item_navi_web
            AdapterData.TYPE_IMAGE -> R.layout.list_item_navi_image
            AdapterData.TYPE_TAROT_CHOOSE -> R.layout.list_item_tarot_choose
            AdapterData.TYPE_TAROT_RESULT -> R.layout.list_item_tarot_result
            else -> -1
        }
    }

    companion object
}
