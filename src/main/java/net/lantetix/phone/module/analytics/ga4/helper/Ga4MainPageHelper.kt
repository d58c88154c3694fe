/*
 * Logs bottom navigation bar taps, bubble taps and the event-list screen through Ga4Tracker,
 * keeping no state between calls.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

@StabilityInferred(parameters = 1)
class Ga4MainPageHelper {

    fun logEventBottomNavBar(shortcutName: String) {
        Ga4Tracker.logEvent(
            "bm_navbar",
            shortcutName.toParamsNameOf(),
        )
    }

    /**
     * The shortcut name and message are joined by buildPath and sent as the name parameter, not as
     * a path. The non-null assertion throws if buildPath returns null.
     */
    fun logEventBottomNavBarBubble(shortcutName: String, message: String) {
        val path = GaUtils.buildPath(shortcutName, message)
        Ga4Tracker.logEvent(
            "bm_navbar_bubble",
            path!!.toParamsNameOf(),
        )
    }

    /**
     * The fixed screen label is passed straight to logCurrentScreen, without going through
     * buildPath.
     */
    fun logScreenEventList(activity: FragmentActivity) {
        val path = "活動列表"
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
