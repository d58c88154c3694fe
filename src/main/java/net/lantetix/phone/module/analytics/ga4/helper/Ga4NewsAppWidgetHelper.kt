/*
 * Logs the see-all click on the news app widget as an event in the "desktop" category named
 * "news_desktop_widget". No state is kept.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

@StabilityInferred(parameters = 1)
class Ga4NewsAppWidgetHelper {
    //檢視全部
    fun logEventSeeAllClicked() {
        Ga4Tracker.logEvent(
            "desktop",
            "news_desktop_widget".toParamsNameOf()
        )
    }
}
