/*
 * Feeds a paged list of channel items into a RecyclerView and adds one loading footer row after
 * the loaded items when the paging state calls for it. setResponseState records the latest
 * PagedResponseState and tells the RecyclerView to insert or remove that footer. getItemCount,
 * getItem and getItemViewType all treat a position at or past the loaded count as the footer.
 * getItemViewType maps each item's adapterDataType to a view type constant, and onCreateViewHolder
 * builds the matching holder and copies the adapter's listener, read-id model and other
 * collaborators into it.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LeaderBoardViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LiveShortsItemViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviImageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsTextViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PagedLoadingViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.RealTimeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ShortsItemViewHolder

/**
 * Adapter class for news channel content
 */
class ChannelAdapter (
        private val imageLoader: EtImageLoader,
        private val lifecycleCoroutineScope: LifecycleCoroutineScope,
        private val lifecycle: Lifecycle,
        private val isFromLeaderBoard: Boolean
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder, so each value
     * must be distinct. VIEW_TYPE_SMALL_NEWS is also the fallback for null or unrecognised items.
     */
    companion object {
        const val VIEW_TYPE_SMALL_NEWS = 1
        const val VIEW_TYPE_LARGE_NEWS = 0
        const val VIEW_TYPE_TEXT_NEWS = 2
        const val VIEW_TYPE_LIST_AD = 5
        const val VIEW_TYPE_REAL_TIME = 6
        const val VIEW_TYPE_LEADERBOARD = 7
        const val VIEW_TYPE_COVERAGE = 8
        const val VIEW_TYPE_SHORTS = 9
        const val VIEW_TYPE_NAVI_WEB = 10
        const val VIEW_TYPE_NAVI_IMAGE = 11
        const val VIEW_TYPE_LOADING = 12
        const val VIEW_TYPE_LIVE_SHORT = 13
    }

    /**
     * Copied into each holder only when the holder is created. Set it before the list first lays
     * out, because holders that already exist keep the earlier value.
     */
    var mainListEventListener: IMainListEventListener? = null

    /**
     * Copied at creation in the same way, and only into the large, small, text, leaderboard and
     * coverage holders.
     */
    var haveReadIdModel: IHaveReadIdModel? = null

    /**
     * Changed only through setResponseState, which keeps the footer insert and remove
     * notifications in step with shouldShowFooter.
     */
    private var responseState: PagedResponseState? = null

    /**
     * The same instance is handed to every ListAdViewHolder created, so all ad holders share one
     * set of int-keyed durations. Replacing this field affects only holders created afterwards.
     */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    /**
     * The footer's position is always the loaded item count, so a change in visibility is reported
     * there. With 20 loaded items, turning the footer on inserts position 20 and turning it off
     * removes position 20. No notification is sent when visibility stays the same, even if the
     * state object changes.
     */
    fun setResponseState(state: PagedResponseState?) {
        val oldShouldShowFooter = shouldShowFooter()
        responseState = state
        val newShouldShowFooter = shouldShowFooter()
        if (oldShouldShowFooter != newShouldShowFooter) {
            if (oldShouldShowFooter) {
                this.notifyItemRemoved(super.getItemCount())
            } else {
                this.notifyItemInserted(super.getItemCount())
            }
        }
    }

    /**
     * Returns null for the footer position instead of passing it to the paged base, which holds
     * only the loaded items.
     */
    override fun getItem(position: Int): IAdapterData? {
        return if (position >= super.getItemCount()) {
            null
        } else {
            super.getItem(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        // The adapter flag is read once here and copied into each news holder as its
        // isFromLeaderBoard.
        val fromLeaderBoard = isFromLeaderBoard
        return when (viewType) {
            VIEW_TYPE_LARGE_NEWS -> NewsLargeViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@ChannelAdapter.haveReadIdModel
                this.isFromLeaderBoard = fromLeaderBoard
            }
            VIEW_TYPE_TEXT_NEWS -> NewsTextViewHolder.create(
                    parent,
                    TextItemPositionFilter(this, 0),
                    TextItemPositionFilter(this, 1)
            ).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@ChannelAdapter.haveReadIdModel
            }
            VIEW_TYPE_LIST_AD -> ListAdViewHolder.create(
                    parent,
                    lastDurations
            ).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_REAL_TIME -> RealTimeViewHolder.create(parent).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_LEADERBOARD -> LeaderBoardViewHolder.create(parent).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@ChannelAdapter.haveReadIdModel
            }
            VIEW_TYPE_COVERAGE -> CoverageViewHolder.create(parent).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@ChannelAdapter.haveReadIdModel
            }
            VIEW_TYPE_SHORTS -> ShortsItemViewHolder.create(parent, imageLoader).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_NAVI_WEB -> NaviWebViewHolder.create(
                parent,
                lifecycle,
                NaviWebViewHolder.UiStyle.ExtraNaviWeb
            ).apply {
                mainListListener = this@ChannelAdapter.mainListEventListener
            }
            VIEW_TYPE_NAVI_IMAGE -> NaviImageViewHolder.create(parent, imageLoader).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
            }
            // The footer holder gets no listener or model.
            VIEW_TYPE_LOADING -> PagedLoadingViewHolder.create(parent)
            VIEW_TYPE_LIVE_SHORT -> LiveShortsItemViewHolder.create(parent, imageLoader, lifecycle).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
            }
            else -> NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).apply {
                this.mainListEventListener = this@ChannelAdapter.mainListEventListener
                this.haveReadIdModel = this@ChannelAdapter.haveReadIdModel
                this.isFromLeaderBoard = fromLeaderBoard
            }
        }
    }

    fun shouldShowFooter(): Boolean {
        // With no loaded items the footer is never shown, whatever the state, so an empty list
        // never shows the loading bar.
        return if (super.getItemCount() <= 0) {
            false
        } else {
            val currentState = responseState
            when (currentState) {
                null,
                is PagedEmptyList,
                is PagedNoMore,
                is PagedError ->
                    // 不應該出現下拉 bar 的狀況
                    false
                is PagedLoading ->
                    // 如果不是初始化的 loading，要顯示下拉 bar
                    currentState.isInitialLoad.not()
                is PagedSuccess ->
                    // 有 put session 的值，表示有下一頁，顯示下拉 bar
                    currentState.hasSession
            }
        }
    }

    /**
     * Scans the loaded list from the start and returns the index of the first non-null item whose
     * type is TYPE_WEATHER. Returns -1 when the list is null or empty or has no such item. The
     * index counts loaded items only, never the footer.
     */
    fun findWeatherIndex(): Int {
        currentList?.takeIf { !it.isEmpty() }?.let { list ->
            list.forEachIndexed { index, data ->
                if (data != null && AdapterData.TYPE_WEATHER == data.adapterDataType) {
                    return index
                }
            }
            return -1
        }
        return -1
    }

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // Adds the single footer row; for example, 20 loaded items with PagedSuccess.hasSession
        // true give a count of 21.
        return if (shouldShowFooter()) {
            itemCount + 1
        } else {
            itemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Any position past the loaded items can only be the footer.
            position >= super.getItemCount() -> {
                VIEW_TYPE_LOADING
            }
            else -> {
                // A null entry is drawn as small news, the same as an unrecognised
                // adapterDataType.
                val adapterData = getLoadedItem(position)
                if (null == adapterData) {
                    VIEW_TYPE_SMALL_NEWS
                } else {
                    when (adapterData.adapterDataType) {
                        AdapterData.TYPE_NEWS_LARGE -> {
                            VIEW_TYPE_LARGE_NEWS
                        }
                        AdapterData.TYPE_NEWS_TEXT -> {
                            VIEW_TYPE_TEXT_NEWS
                        }
                        AdapterData.TYPE_REALTIME -> {
                            VIEW_TYPE_REAL_TIME
                        }
                        AdapterData.TYPE_LEADERBOARD -> {
                            VIEW_TYPE_LEADERBOARD
                        }
                        AdapterData.TYPE_COVERAGE -> {
                            VIEW_TYPE_COVERAGE
                        }
                        AdapterData.TYPE_AD -> {
                            VIEW_TYPE_LIST_AD
                        }
                        AdapterData.TYPE_SHORTS -> {
                            VIEW_TYPE_SHORTS
                        }
                        AdapterData.TYPE_LIVE_SHORTS -> {
                            VIEW_TYPE_LIVE_SHORT
                        }
                        AdapterData.TYPE_IMAGE -> {
                            VIEW_TYPE_NAVI_IMAGE
                        }
                        AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> {
                            VIEW_TYPE_NAVI_WEB
                        }
                        else -> {
                            VIEW_TYPE_SMALL_NEWS
                        }
                    }
                }
            }
        }
    }

}
