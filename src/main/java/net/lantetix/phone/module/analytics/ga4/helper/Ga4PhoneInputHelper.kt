/*
 * Logs the phone-number verification page. The screen view goes to Ga4Tracker.logCurrentScreen,
 * and each click goes through logRegisterEvent with one name parameter. The class keeps no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

@StabilityInferred(parameters = 1)
class Ga4PhoneInputHelper {

    /**
     * Uses the "registerpg" category that Ga4MemberInfoHelper also uses for its finish-signup
     * event. The "loginbtn" name logged here differs from the login page's "loginbtn" click only
     * by this category.
     */
    private fun logRegisterEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("registerpg", *pairs)
    }

    /**
     * 手機號碼頁 -> 螢幕
     */
    fun logScreenPhoneInput(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員手機號碼驗證頁")
    }

    /**
     * 手機號碼頁 -> 提供號碼並取得驗證碼
     */
    fun logEventGetIdCode() {
        logRegisterEvent(
            "getidcodebtn".toParamsNameOf()
        )
    }

    /**
     * 手機號碼頁 -> 已有會員？ 點我登入
     */
    fun logEventLogin() {
        logRegisterEvent(
            "loginbtn".toParamsNameOf()
        )
    }

    /**
     * 手機號碼頁 -> 服務條款
     */
    fun logEventTerms() {
        logRegisterEvent(
            "terms".toParamsNameOf()
        )
    }

    /**
     * 手機號碼頁 -> 隱私權政策
     */
    fun logEventPrivacy() {
        logRegisterEvent(
            "privacy".toParamsNameOf()
        )
    }

}
