/*
 * Represents one tracked list row as a sealed family. Each subtype pairs the row's root view with
 * the single child view its view holder type exposes, and some also carry the row's data bean and
 * adapter position. The monitor creates a wrapper when a row attaches, changes its two flags, and
 * then passes the wrapper to its callbacks.
 */
package net.lantetix.phone.widget.recyclerview.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.LeaderboardListBean
import net.lantetix.phone.app.model.data.bean.LiveShortListBean
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.NewsViewFlipper
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView

/**
 * Holds the view references of a list item together with its visible and active states.
 */
sealed class ListItemViewWrapper {
    abstract val itemView: View

    /**
     * Set by the monitor once enough of itemView lies inside the display area. It stays false from
     * creation until the first scroll check.
     */
    var isVisible: Boolean = false
    /**
     * Derived by the monitor as isVisible and the user-visible hint and the lifecycle being at
     * least resumed.
     */
    var isActive: Boolean = false

    class Ad(override val itemView: View, val adView: ETAdInRead) : ListItemViewWrapper()

    class NaviWeb(override val itemView: View, val naviView: NaviView) : ListItemViewWrapper()

    class RealTime(override val itemView: View, val listView: MarqueeRecyclerView) : ListItemViewWrapper()

    /**
     * data is null when the bean lookup fails, for example when the adapter is not paged or the
     * position is out of range.
     */
    class Coverage(override val itemView: View, val listView: RecyclerView, val data: CoverageListBean?) :
        ListItemViewWrapper()

    class Leaderboard(override val itemView: View, val flipperView: NewsViewFlipper, val data: LeaderboardListBean?) :
        ListItemViewWrapper()

    class LiveShort(
        override val itemView: View,
        val listView: RecyclerView,
        val data: LiveShortListBean?,
        val position: Int
    ) : ListItemViewWrapper()
}
