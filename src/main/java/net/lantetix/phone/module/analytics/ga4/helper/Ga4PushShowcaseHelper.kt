/*
 * Logs a single event with no parameters when a channel is chosen on the notification channel
 * recommendation page.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * 通知頻道推薦頁
 */
class Ga4PushShowcaseHelper {

    /**
     * 記錄GA事件(通知頻道推薦)
     */
    fun logEventChannelChoose() {
        Ga4Tracker.logEvent("guide_channelchoose")
    }
}
