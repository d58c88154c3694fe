/*
 * Sends analytics events and screen views for the live-video content page to Ga4Tracker. Most
 * event methods build a slash-joined path from the video id, program type and title. They turn the
 * name, path and optional action id into parameters with extension functions, then log them under
 * a category string such as "live", "chatroom", "video" or "programintroduction". The screen
 * method turns the referrer, including nested video and program referrers, into a source-page
 * name. It joins that name with the page label through GaUtils.buildPath and logs the result as
 * the current screen on the activity held by the class. Calls do not depend on each other or on
 * any order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4SourceVideoPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.GaUtils

@StabilityInferred(parameters = 0)
class Ga4LiveContentListHelper(private val activity: FragmentActivity) {

    /**
     * Turns the GaAction into an event name. For example, videoId 42, programType 3 and title
     * "News" give the path "42/3/News". Only Danmaku sets an action id, through toOnOff. Any
     * action not listed in the when returns early, so nothing is logged for it.
     */
    fun logEvent(videoId: Long, programType: Int, videoTitle: String, gaAction: GaAction) {
        var path = "$videoId/$programType/$videoTitle"
        var name = ""
        var actionId: String? = null
        when (gaAction) {
            is GaAction.Share -> name = "share"
            is GaAction.VideoPlaying -> name = "allplay"
            is GaAction.FullScreen -> name = if (gaAction.isFullScreen) "fullscreen" else "endfullscreen"
            is GaAction.Danmaku -> {
                name = "barrage"
                actionId = gaAction.isOn.toOnOff()
            }
            is GaAction.Retry -> name = "retry"
            else -> return
        }
        // The action id parameter is added only when it was set, so only barrage events carry a
        // third parameter.
        if (actionId == null) {
            Ga4Tracker.logEvent(
                "live",
                name.toParamsNameOf(),
                path.toParamsPathOf(),
            )
        } else {
            Ga4Tracker.logEvent(
                "live",
                name.toParamsNameOf(),
                path.toParamsPathOf(),
                actionId.toParamsActionIdOf(),
            )
        }
    }

    /**
     * Logs "expand" or "collapse" under the "chatroom" category, using the same video path format
     * as logEvent.
     */
    fun logEventChatroomLandscape(isOpen: Boolean, videoId: Long, programType: Int, videoTitle: String) {
        val name = if (isOpen) "expand" else "collapse"
        val path = "$videoId/$programType/$videoTitle"
        Ga4Tracker.logEvent(
            "chatroom",
            name.toParamsNameOf(),
            path.toParamsPathOf(),
        )
    }

    /**
     * Unlike logEvent, this always sends an action id: "btn" when isFromBtn is true, otherwise
     * "icon".
     */
    fun logEventComment(isFromBtn: Boolean, videoId: Long, programType: Int, videoTitle: String) {
        val path = "$videoId/$programType/$videoTitle"
        val actionId = if (isFromBtn) "btn" else "icon"
        Ga4Tracker.logEvent(
            "live",
            "msg".toParamsNameOf(),
            path.toParamsPathOf(),
            actionId.toParamsActionIdOf(),
        )
    }

    fun logEventFollowProgram(isFollowing: Boolean, programName: String) {
        val name = if (isFollowing) "program_follow" else "program_unfollow"
        // A blank program name (empty or whitespace only) falls back to a fixed label. Otherwise
        // the name gets a fixed suffix appended. No video id is used in this path.
        val path = if (programName.isNotBlank()) "${programName}節目" else "無節目"
        Ga4Tracker.logEvent(
            "video",
            name.toParamsNameOf(),
            path.toParamsPathOf(),
        )
    }

    fun logEventProgramInfo(isOpen: Boolean, videoId: Long, programType: Int, videoTitle: String) {
        val name = if (isOpen) "expand" else "collapse"
        val path = "$videoId/$programType/$videoTitle"
        Ga4Tracker.logEvent(
            "programintroduction",
            name.toParamsNameOf(),
            path.toParamsPathOf(),
        )
    }

    /**
     * videoId is a String here, while the event methods take a Long. A null referrer, or one that
     * matches no branch, logs no screen.
     */
    fun logScreenLiveContentList(ga4Type: Ga4LiveReferrer?, videoId: String, programType: Int, videoTitle: String) {
        when (ga4Type) {
            // DeepLink is matched by equality, while the other referrers are matched by type
            // check.
            Ga4LiveReferrer.DeepLink -> {
                val name = Ga4SourceVideoPage.Deeplink.name
                val path = GaUtils.buildPath(name, "直播頁", videoId, programType, videoTitle)
                // buildPath returns a nullable value, and the non-null assertion throws
                // NullPointerException if it returns null.
                Ga4Tracker.logCurrentScreen(activity, path!!)
            }
            is Ga4LiveReferrer.Push -> {
                val name = Ga4SourceVideoPage.Push.name
                val path = GaUtils.buildPath(name, "直播頁", videoId, programType, videoTitle)
                Ga4Tracker.logCurrentScreen(activity, path!!)
            }
            is Ga4LiveReferrer.Live -> {
                val name = Ga4SourceVideoPage.LiveList.name
                val path = GaUtils.buildPath(name, "直播頁", videoId, programType, videoTitle)
                Ga4Tracker.logCurrentScreen(activity, path!!)
            }
            is Ga4LiveReferrer.Realtime -> {
                val name = Ga4SourceVideoPage.Realtime.name
                val path = GaUtils.buildPath(name, "直播頁", videoId, programType, videoTitle)
                Ga4Tracker.logCurrentScreen(activity, path!!)
            }
            is Ga4LiveReferrer.VideoContentList -> {
                // Maps the nested video referrer to a source-page name. EventVideo, TagSearch and
                // the program cases pass a value (event name, tag or program name) into the page
                // type. Any referrer not listed returns without logging.
                val name = when (val source = ga4Type.referrer) {
                    Ga4VideoReferrer.Bookmark -> Ga4SourceVideoPage.Bookmark.name
                    is Ga4VideoReferrer.EventVideo -> Ga4SourceVideoPage.EventVideo(source.eventName).name
                    is Ga4VideoReferrer.LiveShorts -> Ga4SourceVideoPage.LiveShorts.name
                    is Ga4VideoReferrer.ProgramInfo -> {
                        // ProgramInfo is resolved by its own program source. An unmatched source
                        // returns and no screen is logged.
                        when (source.source) {
                            is Ga4ProgramReferrer.ProgramList -> Ga4SourceVideoPage.VideoFollowingAllProgram(source.name).name
                            is Ga4ProgramReferrer.VideoFollowing -> Ga4SourceVideoPage.VideoFollowingProgram(source.name).name
                            is Ga4ProgramReferrer.VideoContentList -> Ga4SourceVideoPage.Program(source.name).name
                            else -> return
                        }
                    }
                    is Ga4VideoReferrer.LeaderboardVideoNews -> Ga4SourceVideoPage.LeaderboardVideoList.name
                    Ga4VideoReferrer.NewsSearch -> Ga4SourceVideoPage.NewsSearch.name
                    is Ga4VideoReferrer.TagSearch -> Ga4SourceVideoPage.TagSearch(source.tag).name
                    is Ga4VideoReferrer.VideoFeatured -> Ga4SourceVideoPage.VideoFeatured.name
                    is Ga4VideoReferrer.VideoFollowing -> Ga4SourceVideoPage.VideoFollowing.name
                    is Ga4VideoReferrer.VideoNews -> Ga4SourceVideoPage.NewsVideoList.name
                    else -> return
                }
                // The resolved name is assembled into a path exactly as in the simpler branches
                // above.
                val path = GaUtils.buildPath(name, "直播頁", videoId, programType, videoTitle)
                Ga4Tracker.logCurrentScreen(activity, path!!)
            }
            else -> {
                // Unknown referrer: no screen is logged
            }
        }
    }
}
