/*
 * Logs news-channel subscription actions. Switching sends the chosen channel name. The edit toggle
 * sends the done label when isDone is true and the edit label otherwise, in both cases as the name
 * parameter.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4ChSubscriptionHelper {

    fun logEventNewsChannelSwitch(channelName:String){
        Ga4Tracker.logEvent(
            "newschannel_switch",
            channelName.toParamsNameOf()
        )
    }

    fun logEventNewsChannelEditMode(isDone:Boolean){
        val actionId = if (isDone) "完成" else "編輯"
        Ga4Tracker.logEvent(
            "newschannel_edit",
            actionId.toParamsNameOf()
        )
    }
}
