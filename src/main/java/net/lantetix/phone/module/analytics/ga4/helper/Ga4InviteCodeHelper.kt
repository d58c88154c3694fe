/*
 * Sends GA4 logs for the invite-code page. Three "member" events carry only a fixed name, one each
 * for the share, paste and confirm buttons, and a screen view is logged under a fixed page-name
 * literal.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * Ga4 邀請碼頁面
 */
class Ga4InviteCodeHelper {

    /**
     * Log - 分享按鈕
     */
    fun logEventShareInviteCode() {
        Ga4Tracker.logEvent(
            "member",
            "MGM_sharebtn".toParamsNameOf()
        )
    }

    /**
     * Log - 貼上邀請碼
     */
    fun logEventInputInviteCode() {
        Ga4Tracker.logEvent(
            "member",
            "MGM_inputbtn".toParamsNameOf()
        )
    }

    /**
     * Log - 確認送出碼
     */
    fun logEventConfirmInviteCode() {
        Ga4Tracker.logEvent(
            "member",
            "MGM_confirmbtn".toParamsNameOf()
        )
    }

    /**
     * Log - 畫面
     */
    fun logScreenInviteCode(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "邀請碼頁")
    }
}
