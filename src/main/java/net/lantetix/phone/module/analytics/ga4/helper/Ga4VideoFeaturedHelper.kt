/*
 * Logs GA4 records for the featured video list: one event reporting a scaled view count, and two
 * screen views that differ only in whether the page was reached normally or through a deep link.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsQuantityOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4VideoFeaturedHelper  {
    fun logEventVideoListQuantity(quantity: Int) {
        // The count is multiplied by quantityLevel and sent as a string, so 3 becomes "60".
        val quantity = (quantity * quantityLevel).toString()

        Ga4Tracker.logEvent(
            event = "video_list",
            "video_view".toParamsNameOf(),
            quantity.toParamsQuantityOf()
        )
    }

    fun logScreenVideoFeatured(activity: FragmentActivity) {
        val buildPath = GaUtils.buildPath(
            "影音",
            "精選影音列表"
        )
        Ga4Tracker.logCurrentScreen(activity = activity, screenName = buildPath!!)
    }

    fun logScreenVideoFeaturedDeepLink(activity: FragmentActivity) {
        val buildPath = GaUtils.buildPath(
            "Deeplink",
            "精選影音"
        )
        Ga4Tracker.logCurrentScreen(activity = activity, screenName = buildPath!!)
    }

    companion object {
        const val quantityLevel = 20
    }
}
