/*
 * Logs campaign analytics. Opening a campaign page reports a screen path of the fixed banner
 * segment plus the campaign title. Choosing an activity channel sends the act_channel event, named
 * after that channel.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CampaignHelper {

    fun logScreenCampaign(activity: FragmentActivity, campaignTitle: String) {
        val path = GaUtils.buildPath("活動Banner", campaignTitle)
        Ga4Tracker.logCurrentScreen(activity,path)
    }

    fun logEventActChannel(channelName: String) {
        Ga4Tracker.logEvent(
            "act_channel",
            channelName.toParamsNameOf()
        )
    }
}
