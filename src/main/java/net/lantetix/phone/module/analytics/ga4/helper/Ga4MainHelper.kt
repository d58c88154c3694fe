/*
 * Logs three fixed events with no parameters through Ga4Tracker, one method per event, and keeps
 * no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

@StabilityInferred(parameters = 1)
class Ga4MainHelper {

    fun logEventFirstOpen() {
        Ga4Tracker.logEvent("first_open")
    }

    fun logEventVersionUpdateAgree() {
        Ga4Tracker.logEvent("versionupdate_agree")
    }

    fun logEventVersionUpdateDisagree() {
        Ga4Tracker.logEvent("versionupdate_disagree")
    }
}
