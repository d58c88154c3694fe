/*
 * Sends a "realtime" event whose path parameter is the fixed category label, then the caller's
 * name, then the title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4EventMainHelper {

    /**
     * First path segment for the event this class sends.
     */
    private val categoryName = "投票活動"

    fun logEventVoteRealTime(
            name: String,
            title: String
    ) {
        val path = GaUtils.buildPath(categoryName, name, title)

        Ga4Tracker.logEvent(
                "realtime",
                path.toParamsPathOf()
        )

    }
}
