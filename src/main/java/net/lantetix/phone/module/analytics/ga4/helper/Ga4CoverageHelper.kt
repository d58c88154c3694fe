/*
 * Logs a screen view for a coverage news list against the activity given at construction. The path
 * is the channel name, then "新聞列表", then the coverage name with "專題" appended.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CoverageHelper(private val activity: FragmentActivity) {

    fun logScreenNewsListCoverage(
            channelName: String,
            coverageName: String
    ) {
        val path = GaUtils.buildPath(channelName, "新聞列表", "${coverageName}專題")
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
