/*
 * Maps a quick-setting gesture from the player to a "player_setting" event whose action id names
 * the setting that was adjusted.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * 快速設定view
 */
class Ga4QuickSettingViewHelper {

    /**
     * 記錄GA設定事件（影音）
     */
    fun logEventPlayerSetting(setting: GaEvent.EasyEvent.Setting) {
        // Brightness, Timeline and Audio map to their Chinese labels. Any other Setting value
        // returns without logging.
        val action = when (setting) {
            GaEvent.EasyEvent.Setting.Brightness -> "亮度"
            GaEvent.EasyEvent.Setting.Timeline -> "時間軸"
            GaEvent.EasyEvent.Setting.Audio -> "音量"
            else -> return /* do nothing*/
        }
        Ga4Tracker.logEvent("player_setting", action.toParamsActionIdOf())
    }

}
