/*
 * Drives the pager fragment's navi web view from the app's foreground activity count: it calls
 * getNaviWebView when the count goes 0→1 and cancelNaviWebView when it goes 1→0, while other moves
 * such as 1→2 do nothing.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

class ActivityForegroundTracker(private val fragment: ChannelPagerFragment) : ActiveActivitiesTracker.IActiveActivitiesTracker {

    override fun onForegroundCountChanged(activity: Activity, from: Int, to: Int) {
        when {
            from == 0 && to == 1 -> {
                fragment.getNaviWebView()
            }
            from == 1 && to == 0 -> {
                fragment.cancelNaviWebView()
            }
        }
    }

    override fun onActiveCountChanged(activity: Activity, from: Int, to: Int) = Unit
}
