/*
 * Tracks which special rows of a RecyclerView are on screen and whether they should run, and
 * reports changes through two callbacks. When a child attaches, its view holder type decides which
 * wrapper, if any, is stored. On every scroll of the root view's tree, each stored wrapper's
 * on-screen area is measured against the display area. Detaching drops the wrapper and reports it
 * hidden. Active state combines visibility, the user-visible hint and a resumed lifecycle, and it
 * is re-evaluated when any of these changes. Call initialize() after the views exist and release()
 * when done.
 */
package net.lantetix.phone.widget.recyclerview.controller

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.LeaderboardListBean
import net.lantetix.phone.app.model.data.bean.LiveShortListBean
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.NewsViewFlipper
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LeaderBoardViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.LiveShortsItemViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.RealTimeViewHolder

/**
 * With a null rootView no scroll checks run, and with a null mainView no wrappers are ever
 * created, since the listeners are registered through these references.
 */
class ListItemVisibleStateMonitor(
    private val lifecycle: Lifecycle,
    private var rootView: View? = null,
    private var mainView: RecyclerView? = null,
    private var shortcutContainer: View? = null,
    private var onVisibleStateChanged: ((viewWrapper: ListItemViewWrapper) -> Unit)? = null,
    private var onActiveStateChanged: ((viewWrapper: ListItemViewWrapper) -> Unit)? = null
) {

    /**
     * Holds only attached rows of a handled type. A wrapper is added on attach and removed on
     * detach, so each attach creates a fresh one.
     */
    private val viewWrappers = mutableListOf<ListItemViewWrapper>()

    // Visible area of the root view, excluding the part covered by the shortcut container and the list padding
    private val displayRect: Rect by lazy {
        // Evaluated on the first scroll callback and kept afterwards. For example, with the root
        // visible from y=0, a 120px shortcut container and 16px top padding, the top edge becomes
        // 136.
        Rect().apply {
            rootView?.getGlobalVisibleRect(this)
            top += (shortcutContainer?.measuredHeight ?: 0) + (mainView?.paddingTop ?: 0)
        }
    }
    /**
     * Scratch rect reused for every wrapper on each scroll pass, so its contents mean something
     * only inside that pass.
     */
    private val visibleRect: Rect = Rect()

    /**
     * Starts true so rows can become active before any hint arrives. Every assignment re-checks
     * all wrappers, and updateActiveState ignores results that do not change.
     */
    private var userVisible: Boolean = true
        set(value) {
            field = value
            viewWrappers.forEach { it.updateActiveState() }
        }

    //region Item Visible States

    private fun onVisibleStateChanged(viewWrapper: ListItemViewWrapper, visible: Boolean) {
        // Repeated scroll events with the same result stay silent, so only real transitions reach
        // the callbacks.
        if (visible == viewWrapper.isVisible) return
        viewWrapper.isVisible = visible
        // The visible callback runs before active state is recomputed, so it still sees the old
        // isActive.
        onVisibleStateChanged?.invoke(viewWrapper)
        viewWrapper.updateActiveState()
    }

    private fun ListItemViewWrapper.updateActiveState() {
        // For example, a visible row while the lifecycle is only started gives false. Reaching
        // resumed makes the lifecycle observer re-run this and flip it to true.
        val active = userVisible && isVisible && lifecycle.isAtLeastResumed()
        if (this.isActive == active) return
        this.isActive = active
        onActiveStateChanged?.invoke(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> Int.getBeanAt(): T? {
        // Returns null when the adapter is not paged, the position is NO_POSITION (-1) or past
        // currentList, or the item is not IAdapterData.
        val adapter = mainView?.adapter as? EtPagedViewAdapterBase<*> ?: return null
        val iAdapterData = adapter.currentList?.getOrNull(this) as? IAdapterData
        return iAdapterData?.getBean<T>()
    }

    private val scrollListener: ViewTreeObserver.OnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        for (viewWrapper in viewWrappers) {
            // Detached rows count as hidden without being measured.
            val visible = if (viewWrapper.itemView.isAttachedToWindow) {
                // Ads need half their height inside the display area, and every other row needs a
                // quarter.
                val ratio = when (viewWrapper) {
                    is ListItemViewWrapper.Ad -> 0.5f
                    else -> 0.25f
                }

                // intersect shrinks visibleRect to the overlap. For example, a 400px row with
                // 120px overlapping passes because 120 >= 100, but an ad of the same size needs
                // 200.
                viewWrapper.itemView.getGlobalVisibleRect(visibleRect) &&
                    visibleRect.intersect(displayRect) &&
                    visibleRect.height() >= viewWrapper.itemView.measuredHeight * ratio
            } else {
                false
            }

            onVisibleStateChanged(viewWrapper, visible)
        }
    }

    private val childAttachListener: RecyclerView.OnChildAttachStateChangeListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                // Views that were never wrapped are ignored. Reporting the row hidden also makes
                // it inactive through onVisibleStateChanged.
                val viewWrapper = viewWrappers.find { it.itemView == view }
                if (viewWrapper != null) {
                    viewWrappers.remove(viewWrapper)
                    onVisibleStateChanged(viewWrapper, false)
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {
                // Skips views that are not held by this RecyclerView's view holders.
                val viewHolder = mainView?.findContainingViewHolder(view) ?: return
                // NO_POSITION (-1) makes getBeanAt return null and is stored as-is in LiveShort.
                val position = mainView?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION

                // If the expected child id is missing from the layout, no wrapper is made and that
                // row is never reported.
                val viewWrapper: ListItemViewWrapper? = when (viewHolder) {
                    is ListAdViewHolder -> {
                        val adView = view.findViewById<ETAdInRead>(R.id.ad_view)
                        if (adView != null) ListItemViewWrapper.Ad(view, adView) else null
                    }
                    is RealTimeViewHolder -> {
                        val listView = view.findViewById<MarqueeRecyclerView>(R.id.realtime_list)
                        if (listView != null) ListItemViewWrapper.RealTime(view, listView) else null
                    }
                    is LeaderBoardViewHolder -> {
                        val flipperView = view.findViewById<NewsViewFlipper>(R.id.news_flipper)
                        if (flipperView != null) ListItemViewWrapper.Leaderboard(
                            view,
                            flipperView,
                            position.getBeanAt<LeaderboardListBean>()
                        ) else null
                    }
                    is NaviWebViewHolder -> {
                        val naviView = view.findViewById<NaviView>(R.id.navi_view)
                        if (naviView != null) ListItemViewWrapper.NaviWeb(view, naviView) else null
                    }
                    is CoverageViewHolder -> {
                        val listView = view.findViewById<RecyclerView>(R.id.listView)
                        if (listView != null) ListItemViewWrapper.Coverage(
                            view,
                            listView,
                            position.getBeanAt<CoverageListBean>()
                        ) else null
                    }
                    is LiveShortsItemViewHolder -> {
                        val listView = view.findViewById<RecyclerView>(R.id.listView)
                        if (listView != null) ListItemViewWrapper.LiveShort(
                            view,
                            listView,
                            position.getBeanAt<LiveShortListBean>(),
                            position
                        ) else null
                    }
                    else -> null
                }

                // The new wrapper starts not visible and only becomes visible on a later scroll
                // callback, not at attach time.
                viewWrapper?.let { viewWrappers.add(it) }
            }
        }

    //endregion

    //region Lifecycle

    private val lifecycleObserver = LifecycleEventObserver { _, _ ->
        viewWrappers.forEach { it.updateActiveState() }
    }

    fun initialize() {
        // Each registration depends on its view being non-null at this point. Only children
        // attached after this call reach the attach listener.
        lifecycle.addObserver(lifecycleObserver)
        rootView?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
        mainView?.addOnChildAttachStateChangeListener(childAttachListener)
    }

    /**
     * Clears the wrappers without reporting them hidden or inactive, so no callbacks fire for rows
     * still on screen. With the views nulled, a later initialize() registers nothing on them.
     */
    fun release() {
        lifecycle.removeObserver(lifecycleObserver)
        viewWrappers.clear()
        rootView?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        rootView = null
        mainView?.removeOnChildAttachStateChangeListener(childAttachListener)
        mainView = null
        shortcutContainer = null
        onVisibleStateChanged = null
        onActiveStateChanged = null
    }

    //endregion

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The userVisible setter re-checks active state for every tracked row.
        userVisible = isVisibleToUser
    }
}
