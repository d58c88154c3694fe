/*
 * Logs a GA4 screen view for a tag's video list, with the tag joined to 標籤 as the last path
 * segment.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4TagVideoListHelper {

    fun logScreenTagList(activity: FragmentActivity, tag: String) {
        val path = GaUtils.buildPath("影音", "${tag}標籤")!!
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
