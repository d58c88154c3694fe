/*
 * Logs GA4 records for the followed-programs list: a parameterless event for the all-programs
 * button, an event carrying the chosen program types, and the screen view for the list.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 影音_追蹤中列表 GA events
 */
class Ga4VideoFollowingHelper {
    fun logEventAllProgram() {
        Ga4Tracker.logEvent(
            event = "video_allfollowchannel_btn"
        )
    }

    /**
     * The names are joined with commas into one name parameter, so ["A","B"] sends "A,B" and an
     * empty list sends an empty string.
     */
    fun logEventProgramTypeList(nameList: List<String>) {
        Ga4Tracker.logEvent(
            event = "favorite_type",
            nameList.joinToString(",").toParamsNameOf()
        )
    }

    fun logScreenVideoFollowing(activity: FragmentActivity) {
        val buildPath = GaUtils.buildPath(
            "影音",
            "追蹤中列表"
        )
        Ga4Tracker.logCurrentScreen(activity = activity, screenName = buildPath!!)
    }
}
