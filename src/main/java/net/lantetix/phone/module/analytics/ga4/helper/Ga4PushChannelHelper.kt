/*
 * Logs analytics for the per-channel push notification settings page. It sends a screen view with
 * a fixed name, and a "setup" event each time a channel toggle changes, carrying the channel path
 * and its new on/off state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

// 設定-分頻道推播通知頁面
class Ga4PushChannelHelper {
    /**
     * 記錄GA事件(頻道開關)
     */
    fun logEventChannelPushOn(
        isOn: Boolean,
        id: String,
        channelName: String
    ) {
        // The path combines the channel id with its display name; the !! below throws if buildPath
        // returns null.
        val path = GaUtils.buildPath(id, channelName)
        // The toggle's new state goes through toOnOff and is sent as the action id parameter.
        val action = isOn.toOnOff()
        Ga4Tracker.logEvent(
            "setup",
            "channelpush".toParamsNameOf(),
            path!!.toParamsPathOf(),
            action.toParamsActionIdOf()
        )
    }


    /**
     * 記錄GA頁面(分頻道推播通知)
     */
    fun logScreenPushChannel(activity: FragmentActivity) {
        // This screen name is a literal string with the slash already written in, not built with
        // GaUtils.buildPath.
        Ga4Tracker.logCurrentScreen(activity, "設定/分頻道推播通知")
    }
}
