/*
 * Runs the live timer loop in a coroutine tied to composition and restarts it when focus, the live
 * start time or the video type changes. Helpers clear and recheck a player error, and tell whether
 * a timer state permits connecting.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.compose.state.PlayerErrorState

@Composable
fun LiveTimerEffect(
    videoSource: VideoSource,
    isFocused: State<Boolean>,
    liveTimerState: MutableState<LiveTimerState>,
    errorState: PlayerErrorState
) {
    // react to focus state change
    val focusState = isFocused.value

    // react to video source change
    val source = videoSource.liveStartTime
    val videoType = videoSource.videoType

    // When any key changes, LaunchedEffect cancels the running loop and launches a new one.
    // Reading `isFocused.value` above makes focus changes trigger recomposition.
    LaunchedEffect(focusState, source, videoType) {
        LiveTimerLoop(isFocused, videoSource, liveTimerState, errorState)()
    }
}

internal fun retryVideoIfNeeded(videoSource: VideoSource, errorState: PlayerErrorState) {
    videoSource.id
    errorState.hasNoError()
    // Does nothing when there is no error. Otherwise it resets the error first, then rechecks the
    // source.
    if (!errorState.hasNoError()) {
        errorState.resetError()
        errorState.checkVideoSource(videoSource)
    }
}

/**
 * Only Start and InFiveMinutes return true.
 */
fun isReadyToConnect(state: LiveTimerState) =
    state is LiveTimerState.Start || state is LiveTimerState.InFiveMinutes
