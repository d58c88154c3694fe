/*
 * Logs GA4 screens and events for video tag search in the scalable player frame. These are a
 * search screen, a search event tying the previous and new video to a tag, and a close event.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity

import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * Ga4 tracker helper for scalable player frame events.
 */
class Ga4ScalablePlayerFrameHelper {

    fun logScreenVideoTagSearch(activity: FragmentActivity, tagSearchText: String) {

        Ga4Tracker.logCurrentScreen(
            activity,
            GaUtils.buildPath(
                "\u5f71\u97f3tag\u641c\u5c0b",
                tagSearchText
            )
        )
    }
    fun logEventSearchVideoTag(
        className: String,
        previousVideoTitle: String,
        tag: String,
        newVideoTitle: String
    ) {
        // Only className passes through validGa4ParamOrNone; the titles and tag go to buildPath as
        // given, in this order.
        val path = GaUtils.buildPath(
            className.validGa4ParamOrNone(),
            previousVideoTitle,
            tag,
            newVideoTitle
        )

        Ga4Tracker.logEvent(
            "search_videotag",
            path.toParamsPathOf()
        )
    }

    /**
     * Sends the event name alone, with no parameters.
     */
    fun logEventSearchVideoTagClose() = Ga4Tracker.logEvent("search_videotag_close")
}
