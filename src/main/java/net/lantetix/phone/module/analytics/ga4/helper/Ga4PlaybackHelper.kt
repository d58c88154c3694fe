/*
 * Turns a player action into a "playback" analytics event. logEvent maps the GaAction subtype to
 * an action string and builds a path from the class name, id and title. For the on/off toggles it
 * also sends a fourth parameter carrying the state.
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
 * 文章頁影音播放相關helper
 */
class Ga4PlaybackHelper {

    /**
     * 紀錄GA事件(影音播放)
     */
    fun logEvent(
        className: String?,
        id: Long,
        title: String,
        gaAction: GaAction
    ) {
        // The path is built as class segment, id and title joined by slashes; e.g. id 42 and title
        // "News" give "<class segment>/42/News". validGa4ParamOrNone is applied because className
        // may be null.
        val param = "${className.validGa4ParamOrNone()}/$id/$title"
        // This stays null unless the action is Sound or Danmaku, and whether it is null later
        // decides between the three-parameter and the four-parameter call.
        var actionName: String? = null
        // Any GaAction subtype not listed here returns from the method without logging anything.
        val action = when (gaAction) {
            is GaAction.Play -> "play"
            is GaAction.VideoPlaying -> "allplay"
            is GaAction.CompletePlay -> "fullplay"
            //影音播放-續播
            is GaAction.ContinuePlay -> "resumeplay"
            //影音播放-重播
            is GaAction.Retry -> "retry"
            //影音播放-聲音
            is GaAction.Sound -> {
                actionName = gaAction.isOn.toOnOff()
                "voice"
            }
            //影音播放-彈幕
            is GaAction.Danmaku -> {
                actionName = gaAction.isOn.toOnOff()
                "barrage"
            }
            //影音播放-放大縮小
            is GaAction.FullScreen -> {
                // FullScreen and ScreenOrientation carry their state in the action string itself,
                // not in actionName, so they log without an action id.
                if (gaAction.isFullScreen) "fullscreen" else "endfullscreen"
            }
            //影音播放-直橫向轉換
            is GaAction.ScreenOrientation -> {
                if (gaAction.isLandscape) "landscape" else "portrait"
            }
            //影音播放-影音分享
            is GaAction.Share -> "share"
            else -> return
        }
        // Sound and Danmaku take the else branch and add their toOnOff value as the action id;
        // every other mapped action sends only name and path.
        if (actionName == null) {
            Ga4Tracker.logEvent(
                "playback",
                action.toParamsNameOf(),
                param.toParamsPathOf()
            )
        } else {
            Ga4Tracker.logEvent(
                "playback",
                action.toParamsNameOf(),
                param.toParamsPathOf(),
                actionName.toParamsActionIdOf()
            )
        }
    }
}
