/*
 * Sends GA4 logs for the horoscope channel: widget events for the big card's constellation picker
 * and for screenshot sharing, a "more_btn" event for a coverage list, and a screen view whose path
 * encodes the user's status and horoscope type. Picker labels start from the zodiac name and get a
 * not-logged-in or not-set wrapper for those HoroscopeStatus subtypes. Paths come from
 * GaUtils.buildPath. Hot-comment and plugin events are forwarded unchanged to Ga4CommonNewsList.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonNewsList
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.utils.GaUtils

class Ga4HoroscopeChannelHelper {

    fun logEventBigCardConstellationPicker(pickerName: String) {
        // The path always starts with the big-card label and ends with the given picker name.
        // Because buildPath's nullable result is asserted with !!, a null return throws
        // NullPointerException.
        val path = GaUtils.buildPath("大卡", pickerName)
        Ga4Tracker.logEvent(
            "widget",
            "constellation_picker".toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    fun logEventBigCardConstellationPickerNotLogin(status: HoroscopeStatus.NotLogin) {
        // A zodiac named X becomes 未登入(X), which is then logged as an ordinary picker event.
        logEventBigCardConstellationPicker("未登入(${status.zodiac.name})")
    }

    fun logEventBigCardConstellationPickerNotSetting(status: HoroscopeStatus.NotSetting) {
        logEventBigCardConstellationPicker("未設定(${status.zodiac.name})")
    }

    fun logEventScreenShotShare(horoscopeStatus: HoroscopeStatus, horoscopeTypeName: String) {
        // Any other status keeps the bare zodiac name. The same prefix rule is repeated in
        // logScreenHoroscope and in Ga4HoroscopeScreenShotHelper, so all copies must change
        // together to keep the labels consistent.
        var pickerTypeName = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            pickerTypeName = "未登入($pickerTypeName)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            pickerTypeName = "未設定($pickerTypeName)"
        }
        val path = GaUtils.buildPath(horoscopeTypeName, pickerTypeName)
        Ga4Tracker.logEvent(
            "widget",
            "screenshot_share".toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    /**
     * The title parameter is the coverage title with 專題 appended, so X becomes X專題.
     */
    fun logEventNewsListMoreBtn(coverageTitle: String) {
        Ga4Tracker.logEvent(
            "more_btn",
            "${coverageTitle}專題".toParamsTitleOf()
        )
    }

    fun logEventHotComment(newsId: Long, msg: String, newsTitle: String) {
        Ga4CommonNewsList.logEventHotComment(newsId, msg, newsTitle)
    }

    fun logEventPlugin(source: Ga4SourcePlugin, pluginTitle: String, channelName: String) {
        Ga4CommonNewsList.logEventPlugin(source, pluginTitle, channelName)
    }

    fun logScreenHoroscope(
        activity: FragmentActivity,
        horoscopeStatus: HoroscopeStatus,
        horoscopeTypeName: String
    ) {
        var pickerTypeName = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            pickerTypeName = "未登入($pickerTypeName)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            pickerTypeName = "未設定($pickerTypeName)"
        }
        // Segments are ordered as widget, 星座運勢, picker label, then horoscope type.
        val path = GaUtils.buildPath("widget", "星座運勢", pickerTypeName, horoscopeTypeName)
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }
}
