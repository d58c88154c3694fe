/*
 * Sends a "fans_bm_navbar" event with the given shortcut name as its name parameter. The class
 * keeps no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4FansHelper {

    fun logEventBottomNavBar(
        shortcutName: String
    ) {
        Ga4Tracker.logEvent(
            "fans_bm_navbar",
            shortcutName.toParamsNameOf()
        )
    }
}
