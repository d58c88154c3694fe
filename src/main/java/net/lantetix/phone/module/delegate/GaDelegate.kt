/*
 * Builds the analytics tracker: when enabled, it creates a Google Analytics Tracker from the
 * app_tracker XML config, stores it in the shared tracker field, and returns a
 * GoogleAnalyticsTracker that reads it; otherwise it returns a no-op tracker.
 */
package net.lantetix.phone.module.delegate

import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

import net.lantetix.phone.R

object GaDelegate {
    interface IGaTracker {
        fun easySend(category: String, action: String?, label: String?)
        fun enableAdvertisingIdCollection(bEnable: Boolean)
        fun send(metricIndex: Int, hits: Map<String, String>)
        fun sendScreen(screenName: String?)
        fun sendGACampaign(screenName: String?, campaignData: String?)
    }

    /**
     * Stays null when tracking is disabled, so GoogleAnalyticsTracker's null-safe calls then send
     * nothing.
     */
    var tracker: Tracker? = null

    fun create(enableTracker: Boolean, applicationContext: Context, logTag: String): IGaTracker {
        val gaTracker = if (enableTracker) {
            GoogleAnalytics.getInstance(applicationContext).newTracker(R.xml.app_tracker).also {
                tracker = it
            }
            GoogleAnalyticsTracker()
        } else {
            NoopGaTracker()
        }

        return gaTracker
    }
}
