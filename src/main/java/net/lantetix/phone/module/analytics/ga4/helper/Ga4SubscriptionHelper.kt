/*
 * Logs the all-channels screen and the follow toggles made from it to GA4, each as a single
 * stateless call to Ga4Tracker.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4SubscriptionHelper {

    fun logScreenSubscription(activity: FragmentActivity) {
        val path = GaUtils.buildPath("影音", "全部頻道")!!
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    fun logEventAllChannelListFollow(isFollow: Boolean, className: String) {
        val name = if (isFollow) "allchannel_follow" else "allchannel_unfollow"
        // className is passed raw, and path!! below throws if buildPath returns null.
        val path = GaUtils.buildPath("頻道列表", className)
        Ga4Tracker.logEvent("live",
                name.toParamsNameOf(),
                path!!.toParamsPathOf()
        )
    }
}
