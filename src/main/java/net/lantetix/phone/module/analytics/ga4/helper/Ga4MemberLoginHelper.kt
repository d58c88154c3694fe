/*
 * Logs analytics for the member login page. The screen view goes straight to
 * Ga4Tracker.logCurrentScreen, and each button click goes through logLoginEvent with a single name
 * parameter. The class keeps no state, so calls can come in any order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

@StabilityInferred(parameters = 1)
class Ga4MemberLoginHelper {

    /**
     * Fixes the category to "loginpg". That category is what separates these clicks from the
     * "loginbtn" click that Ga4PhoneInputHelper files under "registerpg".
     */
    private fun logLoginEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("loginpg", *pairs)
    }

    /**
     * 會員登入頁 -> 螢幕
     */
    fun logScreenMemberLogin(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員登入頁")
    }

    /**
     * 會員登入頁 -> 註冊
     */
    fun logEventSignup() {
        logLoginEvent(
            "signupbtn".toParamsNameOf()
        )
    }

    /**
     * 會員登入頁 -> 登入
     */
    fun logEventLogin() {
        logLoginEvent(
            "loginbtn".toParamsNameOf()
        )
    }

    /**
     * 會員登入頁 -> 忘記密碼
     */
    fun logEventForgotPW() {
        logLoginEvent(
            "forgotpw".toParamsNameOf()
        )
    }

    /**
     * 會員登入頁 -> 略過
     */
    fun logEventSkip() {
        logLoginEvent(
            "skip".toParamsNameOf()
        )
    }

}
