/*
 * Sends a "dynamicad" event whose only parameter is the given id, converted by toParamsIdOf.
 * Nothing is kept between calls.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsIdOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4EmiBannerHelper {

    fun logEventDynamicAd(id: String) {
        Ga4Tracker.logEvent(
                "dynamicad",
                id.toParamsIdOf()
        )
    }
}
