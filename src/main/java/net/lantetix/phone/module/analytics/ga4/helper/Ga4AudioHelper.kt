/*
 * Logs listen-to-news analytics. Play events carry the playback origin, voice code and speed. A
 * count event reports the app and Android Auto totals in one path. Separate events record channel
 * plays and car connections. Every method formats its values and calls Ga4Tracker.logEvent
 * directly, keeping no state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toCustom1Of
import net.lantetix.phone.kotlin.extension.toCustom2Of
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4AudioHelper {

    /**
     * 聽新聞
     * @param isAuto Is Android Auto
     * @param audioTone 聲音
     * @param voiceSpeed 語速
     */
    fun logEventPlay(isAuto: Boolean, audioTone: Int, voiceSpeed: Float) {
        val source = if (isAuto) "Carplay" else "App"
        // Codes 0 to 3 map to four voice labels. Any other value, negatives included, falls back
        // to "F", the same label as code 1.
        val tone = when (audioTone) {
            0 -> "M"
            1 -> "F"
            2 -> "M2"
            3 -> "F2"
            else -> "F" //default
        }
        // Whole speeds drop the fraction: 1.0f becomes "1", while 1.5f stays "1.5".
        val speedName =
            if (voiceSpeed == voiceSpeed.toInt().toFloat()) "${voiceSpeed.toInt()}" else "$voiceSpeed"

        Ga4Tracker.logEvent(
            "listen_news",
            source.toParamsNameOf(),
            tone.toCustom1Of(),
            speedName.toCustom2Of()
        )
    }
    /**
     * 聽新聞次數
     * @param appCount App聽新聞次數
     * @param autoCount Android Auto 聽新聞次數
     */
    fun logEventPlayCount(appCount: Int, autoCount: Int){
        val path = GaUtils.buildPath(appCount + autoCount, appCount, autoCount)
        Ga4Tracker.logEvent("listen_news_count",path.toParamsPathOf())
    }
    /**
     * Android Auto 頻道播放
     */
    fun logEventChannelPlay(channelName: String) {
        Ga4Tracker.logEvent("carplay_tab", channelName.toParamsPathOf())
    }
    /**
     * 連接 Android Auto
     */
    fun logEventConnectAndroidAuto(){
        Ga4Tracker.logEvent("carplay_connect")
    }
}
