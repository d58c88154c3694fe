/*
 * Turns activity tracker counts into member center actions: an active count landing on one logs a
 * screen hit, and the foreground count moving from zero to one starts the three navigation web
 * requests, while moving from one to zero cancels them.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

internal class ActivityTrackerCallback(
    private val fragment: MemberCenterFragment
) : ActiveActivitiesTracker.IActiveActivitiesTracker {
    override fun onActiveCountChanged(activity: Activity, from: Int, to: Int) {
        // This also fires when the count drops from two to one, not only when it rises from zero.
        if (to == 1) {
            fragment.hitMemberCenterScreen()
        }
    }

    override fun onForegroundCountChanged(activity: Activity, from: Int, to: Int) {
        if (from == 0 && to == 1) {
            fragment.memberCenterViewModel.requestNaviWeb()
            fragment.memberCenterViewModel.requestExtraNaviWeb()
            fragment.memberCenterViewModel.requestExtraBottomNaviWeb()
        } else if (from == 1 && to == 0) {
            fragment.memberCenterViewModel.cancelNaviWeb()
            fragment.memberCenterViewModel.cancelExtraNaviWeb()
            fragment.memberCenterViewModel.cancelExtraBottomNaviWeb()
        }
    }
}
