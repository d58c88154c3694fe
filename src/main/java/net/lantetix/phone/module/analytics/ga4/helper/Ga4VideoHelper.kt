/*
 * Maps player GaActions to GA4 "video" and "video_play" events for a player identified by a
 * nullable class name, a video id and a title. logEventToVideo covers interactions and adds an
 * on/off action id only for sound toggles. logEventToVideoPlay covers start, completion and
 * progress milestones, taking the progress percentage from a separate value argument. Both methods
 * build the same path and return without logging for actions they do not recognise. Unlike the
 * content-list helper, these paths carry no program type.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * 影音內頁 GA events
 *
 */
class Ga4VideoHelper {
    /**
     * 影音事件
     */
    fun logEventToVideo(
        className: String?,
        videoId: Long,
        videoTitle: String,
        gaAction: GaAction
    ) {
        val videoName = className.validGa4ParamOrNone()
        val tail = "/$videoId/$videoTitle"
        // The path is the validated class name followed by id and title, e.g. id 42 and title "T"
        // give the name then "/42/T".
        val path = "$videoName$tail"
        // This stays null for every action except Sound, and it decides whether a fourth parameter
        // is sent.
        var onOff : String? = null

        val action = when (gaAction) {
            is GaAction.Play -> "play"
            is GaAction.VideoPlaying -> {
                "allplay"
            }
            is GaAction.NextVideo -> {
                "next"
            }
            is GaAction.Pause -> "pause"
            is GaAction.ContinuePlay -> "resumeplay"
            is GaAction.Retry -> "retry"
            is GaAction.Share -> "share"
            is GaAction.FullScreen -> {
                if (gaAction.isFullScreen) "fullscreen" else "endfullscreen"
            }
            is GaAction.Seek -> "playbackbar_drag"
            is GaAction.Sound ->{
                // toOnOff turns the sound state into the action-id value, while the event name
                // itself is just "voice".
                onOff = gaAction.isOn.toOnOff()
                "voice"
            }
            is GaAction.ScreenOrientation -> {
                if (gaAction.isLandscape) "landscape" else "portrait"
            }
            else -> return
        }
        if(onOff == null) {
            Ga4Tracker.logEvent(
                event = "video",
                action.toParamsNameOf(),
                path.toParamsPathOf()
            )
        }else{
            Ga4Tracker.logEvent(
                event = "video",
                action.toParamsNameOf(),
                path.toParamsPathOf(),
                onOff.toParamsActionIdOf()
            )
        }
    }

    /**
     * 影音播放事件
     */
    fun logEventToVideoPlay(
        className: String?,
        videoId: Long,
        videoTitle: String,
        gaAction: GaAction,
        value: Any?
    ) {
        val videoName = className.validGa4ParamOrNone()
        val tail = "/$videoId/$videoTitle"

        val action = when (gaAction) {
            is GaAction.StartPlay -> "0%"
            is GaAction.CompletePlay -> "100%"
            is GaAction.PlayProgress -> {
                // A progress action without a value is skipped; a value of 50 becomes "50%".
                if (value == null) return
                value.toString() + "%"
            }
            else -> return
        }
        val path = "$videoName$tail"
        Ga4Tracker.logEvent(
            event = "video_play",
            action.toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

}
