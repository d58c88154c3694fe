/*
 * Logs the password-retrieval screen under one fixed name, without buildPath. It also sends a
 * "forgotpwpg_retrievepw" event with no parameters. The two methods are independent and keep no
 * state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * GA4 頁面 - 忘記密碼 類別
 */
class Ga4FindEmailPasswordHelper {

    fun logScreenFindEmailPassword(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員取回密碼頁")
    }

    fun logEventRetrievePW() {
        Ga4Tracker.logEvent(
                "forgotpwpg_retrievepw"
        )
    }

}
