/*
 * Logs the fans news list screen with a fixed two-segment path. It is sent against the activity
 * passed at construction, so each instance reports for that one activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

// 粉絲經濟-新聞列表
class Ga4FansNewsHelper(private val activity: FragmentActivity) {

    fun logScreenFansNewsList() {
        val path = GaUtils.buildPath("粉絲經濟", "新聞列表")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

}
