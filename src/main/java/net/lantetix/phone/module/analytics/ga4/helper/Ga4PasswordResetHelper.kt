/*
 * Logs the password-reset page's screen view and its reset button click; the click is a "setup"
 * category event named "resetpw". No state is kept.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

@StabilityInferred(parameters = 1)
class Ga4PasswordResetHelper {

    /**
     * 重設密碼頁 -> 螢幕
     */
    fun logScreenPasswordReset(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員重設密碼頁")
    }

    /**
     * 重設密碼頁 -> 重設按鈕
     */
    fun logEventResetPW() {
        Ga4Tracker.logEvent("setup", "resetpw".toParamsNameOf())
    }

}
