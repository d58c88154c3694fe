/*
 * Logs analytics for the live player and live list through Ga4Tracker. Most events go to the
 * "live" category through a private helper that spreads its parameter pairs into
 * Ga4Tracker.logEvent. The reload event instead uses its own event name and sends only a path.
 * Screen methods take the activity on each call rather than holding it, so the class keeps no
 * state.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import kotlin.Pair
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

@StabilityInferred(parameters = 1)
class Ga4LiveHelper {

    /**
     * Forwards any number of parameter pairs, including none, using the spread operator.
     */
    private fun logLiveEvent(vararg params: Pair<String, String>) {
        Ga4Tracker.logEvent("live", *params)
    }

    /**
     * The path starts with className run through validGa4ParamOrNone, so a null class name still
     * yields a first segment. Sound and Danmaku carry an on/off action id. Actions not listed
     * return without logging.
     */
    fun logEvent(className: String?, videoId: Long, videoTitle: String, gaAction: GaAction) {
        val path = "${className.validGa4ParamOrNone()}/$videoId/$videoTitle"
        var name = ""
        var actionId: String? = null
        when (gaAction) {
            is GaAction.Share -> name = "share"
            is GaAction.VideoPlaying -> name = "allplay"
            is GaAction.ScreenOrientation -> name = if (gaAction.isLandscape) "landscape" else "portrait"
            is GaAction.FullScreen -> name = if (gaAction.isFullScreen) "fullscreen" else "endfullscreen"
            is GaAction.Play -> name = "play"
            is GaAction.Pause -> name = "pause"
            is GaAction.ContinuePlay -> name = "resumeplay"
            is GaAction.Sound -> {
                name = "voice"
                actionId = gaAction.isOn.toOnOff()
            }
            is GaAction.Danmaku -> {
                name = "barrage"
                actionId = gaAction.isOn.toOnOff()
            }
            is GaAction.Retry -> name = "retry"
            else -> return
        }
        // The action id parameter is sent only for Sound and Danmaku events.
        if (actionId == null) {
            logLiveEvent(name.toParamsNameOf(), path.toParamsPathOf())
        } else {
            logLiveEvent(
                name.toParamsNameOf(),
                path.toParamsPathOf(),
                actionId.toParamsActionIdOf(),
            )
        }
    }

    /**
     * Always sends an action id, taken from isOn through toOnOff, along with the video path.
     */
    fun logEventNotice(isOn: Boolean, videoId: Long, programType: Int, videoTitle: String) {
        val path = "$videoId/$programType/$videoTitle"
        logLiveEvent(
            "notice".toParamsNameOf(),
            path.toParamsPathOf(),
            isOn.toOnOff().toParamsActionIdOf(),
        )
    }

    /**
     * Logged as its own event with only a path parameter and no name. The non-null assertion
     * throws if buildPath returns null.
     */
    fun logEventReloadLiveList() {
        val path = GaUtils.buildPath("影音", "直播列表")
        Ga4Tracker.logEvent(
            "reload_livelist",
            path!!.toParamsPathOf(),
        )
    }

    /**
     * Sends only a name parameter, with no path.
     */
    fun logEventTabChannel() {
        logLiveEvent("tab_channel".toParamsNameOf())
    }

    /**
     * Both path segments are fixed, so every call logs the same screen.
     */
    fun logScreenLiveListChannel(activity: FragmentActivity) {
        val path = GaUtils.buildPath("影音", "直播表列表")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    fun logScreenLiveListDeepLink(activity: FragmentActivity) {
        val path = GaUtils.buildPath("Deeplink", "直播表列表")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }
}
