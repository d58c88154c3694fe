/*
 * Reports the widget order settings to GA4: an event carrying the chosen order and a screen view
 * for the ordering page.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsListOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4WidgetSettingHelper {
    fun logEventOrderList(list: String) {
        // Shares the "widget" event name with the widget card events and is told apart by the name
        // "orderlist". The list string is sent as given.
        Ga4Tracker.logEvent("widget", "orderlist".toParamsNameOf(), list.toParamsListOf())
    }

    fun logScreenOrderSetting(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("widget", "設定順序"))
    }
}
