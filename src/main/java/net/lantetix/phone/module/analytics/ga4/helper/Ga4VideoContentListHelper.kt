/*
 * Turns video detail page activity into GA4 records through Ga4Tracker. logScreenVideoContentList
 * maps the referrer that opened the page to a screen path, and logEvent maps each player GaAction
 * to an event name plus parameters. The toParams…Of extensions build the parameters as pairs.
 * Interactions are sent as event "video" and playback milestones as "video_play", both through the
 * companion helpers, of which logVideoEvent is public. Screen logging needs the FragmentActivity
 * held by the instance, while the companion methods need no instance; no state is kept between
 * calls.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import kotlin.Pair
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4SourceVideoPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.GaUtils

/**
 * 影音內頁 GA events
 *
 */
class Ga4VideoContentListHelper (private val activity: FragmentActivity) {

    /**
     * 影音內頁畫面
     */
    fun logScreenVideoContentList(
        ga4VideoPage: Ga4VideoReferrer?,
        videoId: String,
        programType: String,
        videoTitle: String,
    ) {
        // The referrer picks the first path segment from the name of the matching
        // Ga4SourceVideoPage case. A null referrer, a ProgramInfo source that matches none of its
        // cases, or any other unlisted referrer returns without logging anything.
        val path = when (ga4VideoPage) {
            Ga4VideoReferrer.Bookmark -> Ga4SourceVideoPage.Bookmark.name
            Ga4VideoReferrer.DeepLink -> Ga4SourceVideoPage.Deeplink.name
            is Ga4VideoReferrer.LeaderboardVideoNews -> Ga4SourceVideoPage.LeaderboardVideoList.name
            is Ga4VideoReferrer.ProgramInfo -> {
                // ProgramInfo is split by where the program page itself was opened from, and each
                // of its three cases carries ga4VideoPage.name into the segment.
                when (ga4VideoPage.source) {
                    is Ga4ProgramReferrer.VideoContentList -> Ga4SourceVideoPage.Program(ga4VideoPage.name).name
                    is Ga4ProgramReferrer.VideoFollowing -> Ga4SourceVideoPage.VideoFollowingProgram(ga4VideoPage.name).name
                    is Ga4ProgramReferrer.ProgramList -> Ga4SourceVideoPage.VideoFollowingAllProgram(ga4VideoPage.name).name
                    else -> return
                }
            }
            is Ga4VideoReferrer.Push -> Ga4SourceVideoPage.Push.name
            Ga4VideoReferrer.NewsSearch -> Ga4SourceVideoPage.NewsSearch.name
            is Ga4VideoReferrer.TagSearch -> Ga4SourceVideoPage.TagSearch(ga4VideoPage.tag).name
            is Ga4VideoReferrer.VideoFeatured -> Ga4SourceVideoPage.VideoFeatured.name
            is Ga4VideoReferrer.Realtime -> Ga4SourceVideoPage.Realtime.name
            is Ga4VideoReferrer.VideoNews -> Ga4SourceVideoPage.NewsVideoList.name
            is Ga4VideoReferrer.VideoFollowing -> Ga4SourceVideoPage.VideoFollowing.name
            is Ga4VideoReferrer.EventVideo -> Ga4SourceVideoPage.EventVideo(eventName = ga4VideoPage.eventName).name
            is Ga4VideoReferrer.EventVideoChannel -> Ga4SourceVideoPage.EventVideo(eventName = ga4VideoPage.eventName).name
            is Ga4VideoReferrer.WebRelatedVideo -> Ga4SourceVideoPage.WebRelatedVideo.name
            is Ga4VideoReferrer.LiveShorts -> Ga4SourceVideoPage.LiveShorts.name
            is Ga4VideoReferrer.Comment -> {
                // Comment referrers build their own path: the Comment segment, then id, type and
                // title, with no page-type segment. They log it at once and return, so the shared
                // path below is skipped.
                val buildPath = GaUtils.buildPath(
                    Ga4SourceVideoPage.Comment.name,
                    videoId,
                    programType,
                    videoTitle
                )
                Ga4Tracker.logCurrentScreen(activity = activity, screenName = buildPath!!)
                return
            }
            else -> {
                // Unknown referrer: nothing is logged
                return
            }
        }

        // Every other matched referrer ends here. For example, a Bookmark entry with videoId "42"
        // passes Bookmark's name, the literal page segment, "42", the program type and the title
        // to buildPath, and the result becomes the screen name.
        val buildPath = GaUtils.buildPath(path, "影音頁", videoId, programType, videoTitle)
        Ga4Tracker.logCurrentScreen(activity = activity, screenName = buildPath!!)
    }

    /**
     * 內頁影音
     */
    fun logEvent(
        videoId: Long,
        programType: Int,
        videoTitle: String,
        programName: String,
        gaAction: GaAction,
    ) {
        // The program name goes through validGa4ParamOrNone, so the first path segment is the
        // validated form rather than the raw name.
        val videoName = programName.validGa4ParamOrNone()
        val tail = "/$videoId/$programType/$videoTitle"
        // This default path is shared by most branches. For example, programName "X", videoId 42,
        // programType 3 and title "T" give the validated X followed by "/42/3/T".
        val path = "$videoName$tail"

        // Each recognised action becomes one GA4 call. StartPlay, CompletePlay and PlayProgress go
        // to "video_play" as 0%, 100% or the reached percentage, and the rest go to "video" or
        // their own event name. Unlisted actions are dropped.
        when (gaAction) {
            is GaAction.Play -> logVideoEvent(
                "play".toParamsNameOf(),
                path.toParamsPathOf()
            )
            is GaAction.CompletePlay -> {
                val path = "${videoName.validGa4ParamOrNone()}/$videoId/$programType/$videoTitle"
                logVideoPlayEvent(
                    "100%".toParamsNameOf(),
                    path.toParamsPathOf()
                )
            }
            is GaAction.Pause -> logVideoEvent("pause".toParamsNameOf(), path.toParamsPathOf())
            is GaAction.ContinuePlay -> logVideoEvent(
                "resumeplay".toParamsNameOf(),
                path.toParamsPathOf()
            )
            is GaAction.Retry -> logVideoEvent("retry".toParamsNameOf(), path.toParamsPathOf())
            is GaAction.Share -> logVideoEvent("share".toParamsNameOf(), path.toParamsPathOf())
            is GaAction.Seek -> logVideoEvent(
                "playbackbar_drag".toParamsNameOf(),
                path.toParamsPathOf()
            )
            is GaAction.StartPlay -> {
                val path = "${videoName.validGa4ParamOrNone()}/$videoId/$programType/$videoTitle"
                logVideoPlayEvent("0%".toParamsNameOf(), path.toParamsPathOf())
            }
            is GaAction.VideoInfo -> {     //節目介紹
                // Program introduction toggles use their own event name instead of "video", with
                // the expand state as the name parameter.
                val action = if (gaAction.isExpand) "expand" else "collapse"
                // The introduction, mood, comment and swipe branches omit the program name, so the
                // path starts at the id, e.g. "42/3/T".
                val path = "$videoId/$programType/$videoTitle"
                Ga4Tracker.logEvent(
                    "programintroduction",
                    action.toParamsNameOf(),
                    path.toParamsPathOf()
                )
            }
            is GaAction.Mood -> {
                val path = "$videoId/$programType/$videoTitle"
                logVideoEvent("feeling".toParamsNameOf(), path.toParamsPathOf())
            }
            is GaAction.Comment -> {
                val fromBtn = gaAction.isFromBtn
                val path = "$videoId/$programType/$videoTitle"
                // The comment entry point travels as an action-id parameter alongside name and
                // path: "btn" when opened from the button, otherwise "icon".
                val source = if (fromBtn) "btn" else "icon"
                logVideoEvent(
                    "msg".toParamsNameOf(),
                    path.toParamsPathOf(),
                    source.toParamsActionIdOf()
                )
            }
            is GaAction.SwipeLeft -> {
                val path = "$videoId/$programType/$videoTitle"
                logVideoEvent("leftslide_chanel".toParamsNameOf(), path.toParamsPathOf())
            }
            is GaAction.PlayProgress -> {
                // A progressLevel of 25 becomes the name "25%" and is logged as a play milestone
                // with the name-prefixed path.
                val quality = "${gaAction.progressLevel}%"
                val path = "${videoName.validGa4ParamOrNone()}/$videoId/$programType/$videoTitle"
                logVideoPlayEvent(quality.toParamsNameOf(), path.toParamsPathOf())
            }
            is GaAction.FullScreen -> {
                val action = if (gaAction.isFullScreen) "fullscreen" else "endfullscreen"
                logVideoEvent(action.toParamsNameOf(), path.toParamsPathOf())
            }
            is GaAction.Settting -> {
                // Only the Timeline setting is logged, under "player_setting" with an action id
                // and no path; other setting events are ignored.
                val action = gaAction.event
                when (action) {
                    GaEvent.EasyEvent.Setting.Timeline -> Ga4Tracker.logEvent(
                        "player_setting",
                        "時間軸".toParamsActionIdOf()
                    )
                    else -> {}
                }
            }
            is GaAction.VideoPlaying -> logVideoEvent("allplay".toParamsNameOf(), path.toParamsPathOf())
            else -> {}
        }
    }

    /**
     * Entering the live room logs "video" with only a name parameter and no path.
     */
    fun logEventEnterLiveRoom() {
        val action = "live_click".toParamsNameOf()
        Ga4Tracker.logEvent(event = "video", action)
    }
    /**
     * 節目追蹤 / 取消追蹤
     */
    fun logEventFollowProgram(isFollowing: Boolean, programName: String) {
        val action = if (isFollowing) "program_follow" else "program_unfollow"
        // A blank program name, including one that is only whitespace, falls back to a fixed label
        // instead of producing an empty prefix.
        val labelWording = if (programName.isNotBlank()) "${programName}節目" else "無節目"
        Ga4Tracker.logEvent(event = "video",
            action.toParamsNameOf(), labelWording.toParamsPathOf())
    }
    /**
     * 加入書籤
     */
    fun logEventVideoBookmark(isSave: Boolean, videoId: Long, programType: Int, videoTitle: String) {
        // Bookmark events prefix the path with a literal segment before id, type and title, unlike
        // the player paths built in logEvent.
        val action = if (isSave) "save" else "unsave"
        Ga4Tracker.logEvent(event = "video",
            action.toParamsNameOf(), "影音/${videoId}/${programType}/${videoTitle}".toParamsPathOf())
    }

    companion object {
        /**
         * 內頁影音點擊事件
         */
        fun logVideoEvent(vararg params: Pair<String, String>) {
            // Spreads the given pairs, in the caller's order, as GA4 parameters under the shared
            // "video" event name.
            Ga4Tracker.logEvent("video", *params)
        }

        /**
         * 內頁影音播放事件
         */
        private fun logVideoPlayEvent(vararg params: Pair<String, String>) {
            // This is the private counterpart of logVideoEvent, used for playback milestones under
            // "video_play".
            Ga4Tracker.logEvent("video_play", *params)
        }
    }
}
