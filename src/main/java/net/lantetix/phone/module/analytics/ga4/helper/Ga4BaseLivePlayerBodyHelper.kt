/*
 * Logs GA4 chatroom collapse and expand events for the live player body. Both methods pass id,
 * program type and title to GaUtils.buildPath in that order. Each sends the result as the path
 * parameter under the chatroom event, and the two differ only in the name parameter.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * Ga4 tracker helper for live player body chatroom events.
 */
class Ga4BaseLivePlayerBodyHelper {

    fun logEventChatroomCollapse(
        id: String,
        programType: String,
        title: String
    ) {

        val path = GaUtils.buildPath(id, programType, title)

        Ga4Tracker.logEvent(
            "chatroom",
            "collapse".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    fun logEventChatroomExpand(
        id: String,
        programType: String,
        title: String
    ) {

        val path = GaUtils.buildPath(id, programType, title)

        Ga4Tracker.logEvent(
            "chatroom",
            "expand".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }
}
