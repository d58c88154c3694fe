/*
 * Logs one fixed screen view against the supplied activity. Its path has two segments, "桌面新聞小工具"
 * and "新聞列表", and nothing else from the caller goes into it.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4DeepLinkHelper {

    fun logScreenNewListFromNewsWidget(activity: FragmentActivity) {
        val path = GaUtils.buildPath("桌面新聞小工具", "新聞列表")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

}
