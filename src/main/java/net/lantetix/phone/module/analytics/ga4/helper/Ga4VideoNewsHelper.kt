/*
 * Logs the screen view for a video list tab, adding a sub-channel segment when one is given.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 影音_影音列表 GA events
 *
 */
class Ga4VideoNewsHelper (private val activity: FragmentActivity)  {
    fun logScreenVideoNewsList(tabName: String, subChannelTitle: String? = null) {
        // A null subChannelTitle gives a two-segment path of tab and list; otherwise the title
        // plus a fixed suffix becomes a third segment.
        val buildPath = if(subChannelTitle != null) GaUtils.buildPath(
            tabName,
            "影音列表",
            "${subChannelTitle}子頻道"
        ) else GaUtils.buildPath(
            tabName,
            "影音列表"
        )
        Ga4Tracker.logCurrentScreen(activity = activity, screenName = buildPath!!)
    }
}
