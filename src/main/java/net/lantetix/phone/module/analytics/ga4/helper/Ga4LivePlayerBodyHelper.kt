/*
 * Records the live player body as the current GA4 screen, building its path from where the viewer
 * came from plus the video's id and title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity

import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4SourceLivePage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * Ga4 tracker helper for live player body events.
 */
class Ga4LivePlayerBodyHelper {

    fun logScreenLivePlayerBody(
        activity : FragmentActivity,
        ga4Type: Ga4LiveReferrer,
        videoId: String,
        videoTitle: String
    ) {
        // Only the DeepLink, Push, Realtime and Live referrers map to a source page; any other
        // subtype returns here, so no screen is logged for it.
        val videoSourcePageName = when (ga4Type) {
            is Ga4LiveReferrer.DeepLink -> Ga4SourceLivePage.Deeplink
            is Ga4LiveReferrer.Push -> Ga4SourceLivePage.Push
            is Ga4LiveReferrer.Realtime -> Ga4SourceLivePage.Realtime
            is Ga4LiveReferrer.Live -> Ga4SourceLivePage.Video
            else -> return
        }

        // The source page's enum name leads the path, then a fixed page label, the video id and
        // the title.
        val path = GaUtils.buildPath(videoSourcePageName.name, "\u76f4\u64ad\u9801", videoId, videoTitle)

        Ga4Tracker.logCurrentScreen(
            activity,
            path
        )
    }
}
