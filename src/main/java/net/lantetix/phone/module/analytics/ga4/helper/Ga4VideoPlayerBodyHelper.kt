/*
 * Logs GA4 screens and events for the video player body: related video clicks, layout switches,
 * program follow and unfollow, and program introduction collapse and expand. The screen log turns
 * a referrer into a source page label and puts it in front of the video's path. It reports against
 * the activity held by the instance, and it is the only method that reads that activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity

import text.PointTextFormatter

import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4SourceVideoPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.GaUtils

/**
 * Ga4 tracker helper for video player body events.
 */
class Ga4VideoPlayerBodyHelper(
        @JvmField val activity: FragmentActivity
) {

    fun logEventRelatedVideos(
            channelName: String,
            pageIndex: Long,
            title: String
    ) {
        // pageIndex is passed as a Long between the channel name and the title, so buildPath takes
        // mixed value types here.
        val path = GaUtils.buildPath(channelName, pageIndex, title)

        Ga4Tracker.logEvent(
                "video",
                "relatedvideos".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

    fun logScreenVideoPlayerBody(
        referrer: Ga4VideoReferrer?,
        videoId: String,
        videoTitle: String
    ) {
        // A null referrer or any unlisted subtype reaches the else branch and returns before
        // anything is logged. Bookmark, NewsSearch and DeepLink are compared by equality rather
        // than by type, while the other cases read fields of the matched subtype. Channel and
        // class names go through validGa4ParamOrNone, but event and tab names do not.
        val videoSourcePageName = when (referrer) {
            is Ga4VideoReferrer.Channel -> GaUtils.buildPath(referrer.channelName)
            is Ga4VideoReferrer.SubChannel -> GaUtils.buildPath(
                referrer.channelName,
                PointTextFormatter.format(referrer.tabName, "\u5b50\u983b\u9053")
            )
            is Ga4VideoReferrer.Coverage -> referrer.name
            Ga4VideoReferrer.Bookmark -> Ga4SourceVideoPage.Bookmark.name
            Ga4VideoReferrer.NewsSearch -> "\u65b0\u805e\u641c\u5c0b\u7d50\u679c\u9801"
            Ga4VideoReferrer.DeepLink -> Ga4SourceVideoPage.Deeplink.name
            is Ga4VideoReferrer.EventVideo -> GaUtils.buildPath(
                "\u5f71\u97f3",
                referrer.eventName,
                referrer.tabName
            )
            is Ga4VideoReferrer.EventVideoChannel -> GaUtils.buildPath(
                "\u5f71\u97f3",
                referrer.eventName,
                referrer.tabName,
                referrer.channelName.validGa4ParamOrNone()
            )
            is Ga4VideoReferrer.Push -> Ga4SourceVideoPage.Push.name
            is Ga4VideoReferrer.Realtime -> Ga4SourceVideoPage.Realtime.name
            is Ga4VideoReferrer.NewsVideoProgramTag -> GaUtils.buildPath(
                "\u65b0\u805e\u5f71\u97f3\u5217\u8868",
                referrer.className.validGa4ParamOrNone()
            )
            is Ga4VideoReferrer.TagSearch -> "\u5f71\u97f3tag\u641c\u5c0b"
            else -> {
                "[logScreenVideoPlayerBody] unknown ga4 $referrer"
                return
            }
        }

        // The source label leads the path, then a fixed page label, the video id and the title;
        // for Channel and SubChannel referrers the label is itself a buildPath result.
        Ga4Tracker.logCurrentScreen(
                activity,
                GaUtils.buildPath(videoSourcePageName, "\u5f71\u97f3\u9801", videoId, videoTitle)
        )
    }

    /**
     * Shared by the comment page and related video page clicks, which differ only in the fixed
     * action id passed here.
     */
    fun logEventLayoutChange(
            actionId: String
    ) = Ga4Tracker.logEvent(
            "video",
            "layout".toParamsNameOf(),
            actionId.toParamsActionIdOf()
    )

    fun logEventCommentPageClicked() = logEventLayoutChange("\u7559\u8a00\u9801")

    fun logEventRelatedVideoPageClicked() = logEventLayoutChange("\u76f8\u95dc\u5f71\u7247")

    fun logEventLiveProgramFollow(
            subcategoryText: String
    ) {
        // The subcategory is checked with validGa4ParamOrNone before PointTextFormatter combines
        // it with a fixed label; unfollow builds the same path.
        val path = PointTextFormatter.format(subcategoryText.validGa4ParamOrNone(), "\u7bc0\u76ee\u4ecb\u7d39")

        Ga4Tracker.logEvent(
                "live",
                "program_follow".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

    fun logEventLiveProgramUnfollow(
            subcategoryText: String
    ) {
        val path = PointTextFormatter.format(subcategoryText.validGa4ParamOrNone(), "\u7bc0\u76ee\u4ecb\u7d39")

        Ga4Tracker.logEvent(
                "live",
                "program_unfollow".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

    fun logEventProgramIntroCollapse(
        videoId: String,
        programType: String,
        videoTitle: String
    ) {

        // Arguments go to buildPath as id, program type, title, matching the chatroom helper, and
        // the expand method below differs only in the name parameter.
        val path = GaUtils.buildPath(videoId, programType, videoTitle)

        Ga4Tracker.logEvent(
            "programintroduction",
            "collapse".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    fun logEventProgramIntroExpand(
        videoId: String,
        programType: String,
        videoTitle: String
    ) {

        val path = GaUtils.buildPath(videoId, programType, videoTitle)

        Ga4Tracker.logEvent(
            "programintroduction",
            "expand".toParamsNameOf(),
            path.toParamsPathOf()
        )
    }
}
