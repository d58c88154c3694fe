/*
 * Logs settings events for the adult-content gate and the sensitive-content prompt. Every method
 * sends the event "setup" with a fixed name parameter that identifies the dialog or switch. Each
 * also sends an action id for the user's choice. The class holds no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4AdultHelper {

    /**
     * 未滿18提醒點擊
     * @param isAdult 是否已滿18歲
     */
    fun logEventRestrictedAlert(isAdult: Boolean) {
        // True maps to the over-18 label and false to the under-18 label, so only two action ids
        // are possible.
        val actionId = if (isAdult) "已滿18歲" else "未滿18歲"
        Ga4Tracker.logEvent(
            "setup",
            "restricted_alert".toParamsNameOf(),
            actionId.toParamsActionIdOf()
        )
    }

    /**
     * 敏感內容提醒
     * @param remindMe 是否選擇提醒我
     */
    fun logEventContentratingAlert(remindMe: Boolean) {
        val actionId = if (remindMe) "提醒我" else "知道了"
        Ga4Tracker.logEvent(
            "setup",
            "contentrating_alert".toParamsNameOf(),
            actionId.toParamsActionIdOf()
        )
    }

    /**
     * 開啟18禁
     * @param status 是否開啟
     */
    fun logEventSetUpRestricted(status: Boolean) {
        val actionId = status.toOnOff()
        Ga4Tracker.logEvent(
            "setup",
            "restricted".toParamsNameOf(),
            actionId.toParamsActionIdOf()
        )
    }
}
