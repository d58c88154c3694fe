/*
 * Logs GA4 video save and unsave events from the player head. Both build the same path from the
 * class name, a fixed label, the id and the title, then send it under the video event. The two
 * differ only in the name parameter.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * Ga4 tracker helper for video player head events.
 */
class Ga4VideoPlayerHeadHelper  {

    fun logEventVideoSave(className: String, id: String, title: String) {

        val path = GaUtils.buildPath(className, "\u5f71\u97f3", id, title)

        Ga4Tracker.logEvent(
            "video",
            "save".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    fun logEventVideoUnsave(className: String, id: String, title: String) {

        val path = GaUtils.buildPath(className, "\u5f71\u97f3", id, title)

        Ga4Tracker.logEvent(
            "video",
            "unsave".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }


}
