/*
 * Records analytics for the phone verification code page: two button events sent under the shared
 * event name "registerpg", plus one screen view with a fixed page name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * 會員機制 - 手機號碼驗證密碼頁
 */
class Ga4PhoneVerificationHelper {
    /**
     * 記錄GA事件(再送一次事件)
     */
    fun logEventResent() {
        // The event name is the same for both buttons, so only the name parameter ("resent" or
        // "verifybtn") tells them apart.
        Ga4Tracker.logEvent("registerpg", "resent".toParamsNameOf())
    }

    /**
     * 記錄GA事件(驗證密碼事件)
     */
    fun logEventVerifyBtn() {
        Ga4Tracker.logEvent("registerpg", "verifybtn".toParamsNameOf())
    }

    /**
     * 記錄GA頁面(會員取得驗證碼頁)
     */
    fun logScreenPhoneVerification(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員取得驗證碼頁")
    }
}
