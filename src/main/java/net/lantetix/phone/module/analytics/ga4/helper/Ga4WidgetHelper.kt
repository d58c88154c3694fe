/*
 * Logs GA4 events for widget cards such as weather, horoscope, receipt and tarot, plus one widget
 * screen view. Most methods go through logWidgetEvent, which fixes the event name to "widget". The
 * control is told apart by a name parameter, and sometimes by a path or action-id parameter. The
 * overload of logEventWeatherArea that takes an area name sends its own event name instead. The
 * helper holds no state, so its methods can be called in any order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4WidgetHelper {

    fun logEventWeatherArea() {
        logWidgetEvent("weather_area".toParamsNameOf())
    }
    /**
     * Unlike the overload without an area name, this logs "news_weather_area" rather than
     * "widget". The path is "氣象大卡" followed by the area name.
     */
    fun logEventWeatherArea(areaName :String) {
        Ga4Tracker.logEvent(
            "news_weather_area",
            GaUtils.buildPath("氣象大卡",areaName).toParamsPathOf()
        )
    }


    fun logEventConstellationMoreBtn(status: HoroscopeStatus) {
        // Done gives the bare zodiac name, while NotLogin and NotSetting wrap the zodiac name in a
        // status label. Any other status gives an empty path.
        val name = when (status) {
            is HoroscopeStatus.Done -> status.zodiac.name
            is HoroscopeStatus.NotLogin -> "未登入(${status.zodiac.name})"
            is HoroscopeStatus.NotSetting -> "未設定(${status.zodiac.name})"
            else -> ""
        }
        logWidgetEvent("constellation_morebtn".toParamsNameOf(), name.toParamsPathOf())
    }

    fun logEventReceiptCheckDate() {
        logWidgetEvent("receipt_checkdate".toParamsNameOf())
    }

    fun logEventReceiptEnter() {
        logWidgetEvent("receipt_enter".toParamsNameOf())
    }

    fun logEventReceiptScan() {
        logWidgetEvent("receipt_scan".toParamsNameOf())
    }

    fun logEventReceiptSite() {
        logWidgetEvent("receipt_site".toParamsNameOf())
    }

    /**
     * The path always starts with "小卡", which separates small-card picks from the constellation
     * more-button event.
     */
    fun logEventSmallCardConstellationPicker(pickerName: String) {
        logWidgetEvent(
            "constellation_picker".toParamsNameOf(),
            GaUtils.buildPath("小卡", pickerName).toParamsPathOf()
        )
    }

    /**
     * Uses the same label format as logEventConstellationMoreBtn, so both events carry matching
     * text for the same status.
     */
    fun logEventSmallCardConstellationPickerNotLogin(status: HoroscopeStatus.NotLogin) {
        logEventSmallCardConstellationPicker("未登入(${status.zodiac.name})")
    }

    fun logEventSmallCardConstellationPickerNotSetting(status: HoroscopeStatus.NotSetting) {
        logEventSmallCardConstellationPicker("未設定(${status.zodiac.name})")
    }

    fun logEventTarotTab(type: TarotType) {
        // The when has no else branch, so adding a TarotType value stops compilation until it is
        // mapped here. The label is sent as an action id, not a path.
        val value = when (type) {
            TarotType.Love -> "愛情"
            TarotType.Career -> "事業"
            TarotType.Relationship -> "人際"
            TarotType.Unselected -> "今日運勢"
        }
        logWidgetEvent("tarot_tab".toParamsNameOf(), value.toParamsActionIdOf())
    }

    fun logEventWeatherMore() {
        logWidgetEvent("weather_more".toParamsNameOf())
    }

    fun logEventWeatherSite() {
        logWidgetEvent("weather_site".toParamsNameOf())
    }

    fun logScreenInvoiceWidget(activity: FragmentActivity, launchType: Int) {
        // Only 1, 2 and 3 have their own labels; any other value, including 0 or a negative one,
        // reports "活動". For example, launchType 3 gives the path "Deeplink", "widget", "統一發票".
        val launch = when (launchType) {
            1 -> "推播"
            2 -> "快訊"
            3 -> "Deeplink"
            else -> "活動"
        }
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath(launch, "widget", "統一發票"))
    }

    private companion object {

        /**
         * The spread turns each pair into a separate event parameter.
         */
        fun logWidgetEvent(vararg params: Pair<String, String>) {
            Ga4Tracker.logEvent("widget", *params)
        }
    }
}
