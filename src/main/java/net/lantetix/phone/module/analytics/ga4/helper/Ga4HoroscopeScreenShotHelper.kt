/*
 * Sends GA4 logs for the horoscope screenshot-share screen: a widget "confirm_share" event and a
 * screen view. Both methods build the picker label from the zodiac name, wrapped for the NotLogin
 * and NotSetting statuses, and pass a GaUtils.buildPath result to Ga4Tracker.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4HoroscopeScreenShotHelper {

    /**
     * Log - 確認分享
     */
    fun logEventConfirmShare(horoscopeStatus: HoroscopeStatus, horoscopeTypeName: String) {
        var pickerTypeName = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            pickerTypeName = "未登入($pickerTypeName)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            pickerTypeName = "未設定($pickerTypeName)"
        }
        // This path is the horoscope type followed by the picker label, the same layout as the
        // channel's screenshot_share event, so only the event name tells the two apart.
        val path = GaUtils.buildPath(horoscopeTypeName, pickerTypeName)
        Ga4Tracker.logEvent(
            "widget",
            "confirm_share".toParamsNameOf(),
            path!!.toParamsPathOf(),
        )
    }

    fun logScreenHoroscopeScreenShot(
        activity: FragmentActivity,
        horoscopeStatus: HoroscopeStatus,
        horoscopeTypeName: String,
    ) {
        var pickerTypeName = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            pickerTypeName = "未登入($pickerTypeName)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            pickerTypeName = "未設定($pickerTypeName)"
        }
        // This mirrors the channel's screen path but uses 星座運勢截圖分享 as the second segment.
        val path = GaUtils.buildPath("widget", "星座運勢截圖分享", pickerTypeName, horoscopeTypeName)
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }
}
