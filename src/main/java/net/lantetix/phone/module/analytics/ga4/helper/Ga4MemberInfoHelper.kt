/*
 * Logs the member registration form's screen view and its finish-signup click through Ga4Tracker.
 * The click is filed under the "registerpg" category, the same one Ga4PhoneInputHelper uses for
 * its events. The class keeps no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

@StabilityInferred(parameters = 1)
class Ga4MemberInfoHelper {

    /**
     * 會員資料填寫頁 -> 螢幕
     */
    fun logScreenRegister(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員註冊頁")
    }

    /**
     * 會員資料填寫頁 -> 完成註冊
     */
    fun logEventFinishSignup() {
        Ga4Tracker.logEvent(
            "registerpg",
            "finishsignup".toParamsNameOf()
        )
    }

}
