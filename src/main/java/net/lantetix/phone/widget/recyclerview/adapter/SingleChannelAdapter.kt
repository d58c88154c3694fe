/*
 * Adapts a paged list of mixed feed items to thirteen kinds of holder. getItemViewType turns each
 * loaded item's adapterDataType into one of the VIEW_TYPE constants. onCreateViewHolder builds the
 * matching holder and hands it the image loader, lifecycle or coroutine scope it needs, plus the
 * event listener and, for five types, haveReadIdModel. findWeatherIndex searches the same
 * currentList that the paging base exposes.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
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
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder

class SingleChannelAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycle: Lifecycle,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val isFans: Boolean = false
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {
    companion object {
        const val VIEW_TYPE_LARGE_NEWS = 0
        const val VIEW_TYPE_SMALL_NEWS = 1
        const val VIEW_TYPE_TEXT_NEWS = 2
        const val VIEW_TYPE_WEATHER = 3
        const val VIEW_TYPE_LIST_AD = 4
        const val VIEW_TYPE_REAL_TIME = 5
        const val VIEW_TYPE_COVERAGE = 6
        const val VIEW_TYPE_SHORTS = 7
        const val VIEW_TYPE_NAVI_WEB = 8
        const val VIEW_TYPE_NAVI_IMAGE = 9
        const val VIEW_TYPE_LEADERBOARD = 10
        const val VIEW_TYPE_DUMMY_NEWS = 11
        const val VIEW_TYPE_LIVE_SHORTS = 12
    }

    /**
     * Both fields are read when a holder is created, except on the weather click path. Changing
     * them later does not reach holders that already exist.
     */
    var mainListEventListener: IMainListEventListener? = null
    var haveReadIdModel: IHaveReadIdModel? = null
    /**
     * The adapter passes this one SparseArray to every ad holder it creates. Assigning a new array
     * later reaches only holders created after that.
     */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            VIEW_TYPE_LARGE_NEWS -> NewsLargeViewHolder.create(parent, imageLoader, lifecycleCoroutineScope)
                .apply {
                    this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
                    this.haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
                }
            // The filters tell the holder whether its neighbours above and below are text news.
            VIEW_TYPE_TEXT_NEWS -> NewsTextViewHolder.create(
                parent,
                TextItemPositionFilter(this, 4),
                TextItemPositionFilter(this, 5)
            ).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
            }
            VIEW_TYPE_WEATHER -> WeatherLargeHolder.create(parent).apply {
                // The anonymous listener looks up mainListEventListener on each click, so a
                // listener set after the holder exists still gets weather taps.
                this.weatherClickListener = object : WeatherLargeHolder.IWeatherClickListener {
                    override fun onClick(weather: DailyWeatherBean) {
                        this@SingleChannelAdapter.mainListEventListener?.onClick(MainListClickEvent.Weather(weather))
                    }
                }
            }
            VIEW_TYPE_LIST_AD -> ListAdViewHolder.create(parent, lastDurations).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_REAL_TIME -> RealTimeViewHolder.create(parent).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_COVERAGE -> CoverageViewHolder.create(parent).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
            }
            VIEW_TYPE_SHORTS -> ShortsItemViewHolder.create(parent, imageLoader).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_NAVI_WEB -> NaviWebViewHolder.create(
                parent,
                lifecycle,
                NaviWebViewHolder.UiStyle.ExtraNaviWeb
            ).apply {
                // This holder names its property mainListListener, but it receives the same
                // adapter listener as the others.
                this.mainListListener = this@SingleChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_NAVI_IMAGE -> NaviImageViewHolder.create(parent, imageLoader).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_LEADERBOARD -> LeaderBoardViewHolder.create(parent).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
            }
            // Dummy news gets a bare View, with no listener or model wiring here.
            VIEW_TYPE_DUMMY_NEWS -> DummyNewsHolder(View(parent.context))
            VIEW_TYPE_LIVE_SHORTS -> LiveShortsItemViewHolder.create(parent, imageLoader, lifecycle).apply {
                this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
            }
            else -> NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope, isFans)
                .apply {
                    this.mainListEventListener = this@SingleChannelAdapter.mainListEventListener
                    this.haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
                }
        }
    }

    /**
     * Returns the position of the first weather item in currentList. It returns -1 when the list
     * is null, empty or holds no weather item, and null entries never match. Example: items [news,
     * weather, weather] give 1.
     */
    fun findWeatherIndex(): Int {
        return currentList?.run {
            if (isNotEmpty())
                this
            else null
        }?.indexOfFirst { item ->
            item?.adapterDataType == AdapterData.TYPE_WEATHER
        } ?: -1
    }

    override fun getItemViewType(position: Int): Int {
        // Maps the item's adapter data type to a view type
        return getLoadedItem(position)?.let {
            // Any adapterDataType without a branch maps to VIEW_TYPE_SMALL_NEWS. So does a
            // position for which getLoadedItem returns null.
            when (it.adapterDataType) {
                AdapterData.TYPE_NEWS_LARGE -> VIEW_TYPE_LARGE_NEWS
                AdapterData.TYPE_NEWS_TEXT -> VIEW_TYPE_TEXT_NEWS
                AdapterData.TYPE_WEATHER -> VIEW_TYPE_WEATHER
                AdapterData.TYPE_AD -> VIEW_TYPE_LIST_AD
                AdapterData.TYPE_REALTIME -> VIEW_TYPE_REAL_TIME
                AdapterData.TYPE_COVERAGE -> VIEW_TYPE_COVERAGE
                AdapterData.TYPE_SHORTS -> VIEW_TYPE_SHORTS
                AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> VIEW_TYPE_NAVI_WEB
                AdapterData.TYPE_IMAGE -> VIEW_TYPE_NAVI_IMAGE
                AdapterData.TYPE_LEADERBOARD -> VIEW_TYPE_LEADERBOARD
                AdapterData.TYPE_DUMMY_NEWS -> VIEW_TYPE_DUMMY_NEWS
                AdapterData.TYPE_LIVE_SHORTS -> VIEW_TYPE_LIVE_SHORTS
                else -> VIEW_TYPE_SMALL_NEWS
            }
        } ?: VIEW_TYPE_SMALL_NEWS
    }
}
