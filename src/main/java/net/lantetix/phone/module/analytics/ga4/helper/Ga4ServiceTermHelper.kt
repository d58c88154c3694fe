/*
 * Logs the screen view for the terms of service or privacy policy page. It picks one of four fixed
 * names based on whether the page was opened from settings and which document is shown.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

// 服務條款與隱私權政策頁
class Ga4ServiceTermHelper {

    fun logScreenServiceTerm(
        activity: FragmentActivity,
        isFromSettings: Boolean,
        isPrivacyPolicy: Boolean
    ) {
        // Opening from settings gives names under 設定, otherwise member page names are used; e.g.
        // isFromSettings=false with isPrivacyPolicy=true gives "會員隱私權政策頁".
        val name = if (isFromSettings) {
            if (isPrivacyPolicy) {
                "設定/隱私權"
            } else {
                "設定/服務條款"
            }
        } else {
            if (isPrivacyPolicy) {
                "會員隱私權政策頁"
            } else {
                "會員服務條款頁"
            }
        }
        Ga4Tracker.logCurrentScreen(activity, name)
    }
}
