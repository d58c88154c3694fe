/*
 * Sends GA4 analytics for the settings page: one screen-view log under a fixed screen name, and a
 * set of "setup" events with one method per settings action. Every event method goes through the
 * private logSetup, which drops null-valued parameters and turns the rest into strings before
 * passing them to Ga4Tracker.logEvent. Toggle methods send a name parameter plus an action-id
 * derived from the Boolean, while tap-only methods send just the name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * 設定頁的 GA4 log 輔助服務
 */
class Ga4GenericSettingsHelper {

    companion object {
        /**
         * Fixed screen name used by logScreenGenericSettings; changing it changes the name under
         * which every later view of this page is logged.
         */
        private const val LOG_NAME_SCREEN = "設定"
    }

    /**
     * Log - 設定畫面
     */
    fun logScreenGenericSettings(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, LOG_NAME_SCREEN)
    }

    /**
     * Pairs with a null value are dropped and the others are converted with toString. For example,
     * ("name" to x, "action_id" to null) sends only name. Every event from this class uses the
     * event name "setup".
     */
    private fun logSetup(vararg params: Pair<String, Any?>) {
        Ga4Tracker.logEvent("setup", *params.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toTypedArray())
    }

    /**
     * Log - 登入
     */
    fun logEventSetUpLogin() {
        // Tap-only events carry just the name parameter, with no action-id.
        logSetup("notlogin_login".toParamsNameOf())
    }

    /**
     * Log - 設定 restricted 開關
     */
    fun logEventSetUpRestricted(status: Boolean) {
        // The switch's new state is sent as the action-id, while the name stays fixed for each
        // switch.
        val onOff = status.toOnOff()
        logSetup(
            "restricted".toParamsNameOf(),
            onOff.toParamsActionIdOf()
        )
    }

    /**
     * Log - 設定聲音
     */
    fun logEventSetUpSound(status: Boolean) {
        val onOff = status.toOnOff()
        logSetup(
            "sound".toParamsNameOf(),
            onOff.toParamsActionIdOf()
        )
    }

    /**
     * Log - 設定震動
     */
    fun logEventSetUpVibrate(status: Boolean) {
        val onOff = status.toOnOff()
        logSetup(
            "vibrate".toParamsNameOf(),
            onOff.toParamsActionIdOf()
        )
    }

    /**
     * Log - 設定推播通知
     */
    fun logEventSetUpPush(status: Boolean) {
        val onOff = status.toOnOff()
        logSetup(
            "push".toParamsNameOf(),
            onOff.toParamsActionIdOf()
        )
    }

    /**
     * Log - 設定手機通知
     */
    fun logEventSetUpMobile(status: Boolean) {
        val onOff = status.toOnOff()
        logSetup(
            "mobile".toParamsNameOf(),
            onOff.toParamsActionIdOf()
        )
    }

    /**
     * Log - 設定粉絲團
     */
    fun logEventSetUpFanClub() {
        logSetup("fanclub".toParamsNameOf())
    }

    /**
     * Log - 設定聯絡我們
     */
    fun logEventSetUpContactus() {
        logSetup("contactus".toParamsNameOf())
    }

    /**
     * Log - 清除快取
     */
    fun logEventClearCache() {
        logSetup("clearcache".toParamsNameOf())
    }

    /**
     * Log - 顯示電話
     */
    fun logEventRevealPhone() {
        logSetup("revealphone".toParamsNameOf())
    }

    /**
     * Log - 顯示信箱
     */
    fun logEventRevealMail() {
        logSetup("revealemail".toParamsNameOf())
    }
}
