/*
 * Sends events, hit maps and screen views through the shared GaDelegate.tracker, so
 * GaDelegate.create must have stored a Tracker first or every call is skipped. After an event or
 * map hit is sent, custom dimensions 1 to 4 and metrics 1 to 9 are blanked, because values set on
 * a Tracker stay on it for later hits; screen sends leave them as they are.
 */
package net.lantetix.phone.module.delegate

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

import net.lantetix.phone.module.delegate.GaDelegate.tracker

class GoogleAnalyticsTracker : GaDelegate.IGaTracker {

    /**
     * 清空自訂維度與自訂指標
     */
    companion object {

        fun clearCustomDimensions(mTracker: Tracker?) {
            mTracker?.apply {
                set("&cd1", "")
                set("&cd2", "")
                set("&cd3", "")
                set("&cd4", "")

                set("&cm1", "")
                set("&cm2", "")
                set("&cm3", "")
                set("&cm4", "")
                set("&cm5", "")
                set("&cm6", "")
                set("&cm7", "")
                set("&cm8", "")
                set("&cm9", "")
            }
        }
    }

    override fun easySend(category: String, action: String?, label: String?) {
        // A null action drops the whole event, while a null label only leaves the label off.
        action ?: return
        HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .apply {
                label?.let {
                    setLabel(label)
                }
            }
            .build()
            .let { eventBuilder ->
                tracker?.send(eventBuilder)?.also {
                    // Reached only when tracker is non-null, since send returns Unit and the safe
                    // call then always yields a value.
                    clearCustomDimensions(tracker)
                }
            }
    }

    override fun enableAdvertisingIdCollection(bEnable: Boolean) {
        tracker?.enableAdvertisingIdCollection(bEnable)
    }

    override fun send(metricIndex: Int, hits: Map<String, String>) {
        tracker?.send(hits)?.also {
            clearCustomDimensions(tracker)
        }
    }

    override fun sendGACampaign(screenName: String?, campaignData: String?) {
        // Both the screen name and the campaign URL are required; if either is null, nothing is
        // sent.
        screenName ?: return
        campaignData ?: return

        tracker?.apply {
            // The screen name stays set on the tracker and is attached to later hits too.
            setScreenName(screenName)
            val map = HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(campaignData).build()
            send(map)
        }
    }

    override fun sendScreen(screenName: String?) {
        screenName ?: return
        tracker?.apply {
            setScreenName(screenName)
            send(HitBuilders.ScreenViewBuilder().build())
        }
    }
}
