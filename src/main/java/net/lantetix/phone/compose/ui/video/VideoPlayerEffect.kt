/*
 * Binds a player to Compose. Effects keyed on source, mute, autoPlay and looping push those
 * settings into the player. A lifecycle effect pauses playback when the screen stops being resumed
 * or the composable leaves. A per-frame loop copies position, duration and buffer into a shared
 * progress state. For sources that are not live, each change in the progress percentage sends a
 * GA4 progress event and a page-view hit.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameMillis
import androidx.lifecycle.compose.LifecycleResumeEffect

import kotlinx.coroutines.isActive

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.isLive
import net.lantetix.module.player.tracker.HitPv
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.PlayerUiState

@Suppress("LongParameterList")
@Composable
internal fun VideoPlayerEffect(
    playerState: PlayerState,
    videoSource: VideoSource,
    autoPlay: Boolean,
    muted: Boolean,
    looping: Boolean,
    progressUiState: MutableState<PlayerUiState.Progress>,
    isPlayerReloadState: MutableState<Boolean>,
    playerErrorState: PlayerErrorState,
    playerAnalyticsState: PlayerAnalyticsState
) {

    // Runs again whenever the source changes. The reload flag and any previous error
    // are cleared before the new source loads, and analytics are told after the load call.
    LaunchedEffect(videoSource) {
        isPlayerReloadState.value = false
        playerErrorState.resetError()
        playerState.getPlayer().isAutoPlay = autoPlay
        playerState.prepare(videoSource)
        playerAnalyticsState.reset(videoSource.id, videoSource.programType)
    }

    LaunchedEffect(muted) {
        // Mute is all or nothing: volume is either 0 or full.
        playerState.getPlayer().volume = if (muted) 0f else 1f
    }

    LaunchedEffect(autoPlay) {
        // Plays only when no error is recorded; autoPlay false pauses the source without preparing it again.
        if (autoPlay && playerErrorState.hasNoError()) {
            playerState.play(false)
        } else if (!autoPlay) {
            playerState.pause(true)
        }
    }

    LifecycleResumeEffect(Unit) {
        // 離開畫面或暫停時先暫停播放
        onPauseOrDispose {
            playerState.pause(false)
        }
    }

    // Progress is read once on start even when looping is false, then again on every frame while
    // looping holds. Changing looping cancels the loop and starts it over.
    LaunchedEffect(looping) {
        updateProgress(playerState, progressUiState)
        // 播放中每個畫格更新一次進度
        while (looping && isActive) {
            withFrameMillis { updateProgress(playerState, progressUiState) }
        }
    }

    if (!videoSource.isLive()) { // isLive 不進行進度追蹤
        // Keyed on the percentage, so both trackers fire only when it changes between
        // recompositions. A repeated value sends nothing.
        LaunchedEffect(progressUiState.value.percentage) {
            val percentage = progressUiState.value.percentage
            sendGa4ProgressTracker(percentage, videoSource, playerAnalyticsState)
            sendTracker(percentage, videoSource, playerAnalyticsState)
        }
    }

}

internal fun sendGa4ProgressTracker(
    percentage: Float,
    videoSource: VideoSource,
    playerAnalyticsState: PlayerAnalyticsState
) {
    playerAnalyticsState.sendGa4ProgressTracker(videoSource, percentage)
}

internal fun sendTracker(
    percentage: Float,
    videoSource: VideoSource,
    playerAnalyticsState: PlayerAnalyticsState
) {
    playerAnalyticsState.sendPvEvent(HitPv(videoSource.id, percentage))
}

/**
 * Rewinds the progress to zero with the given length. A duration of zero or less leaves the state
 * as it was.
 */
fun resetProgress(progress: MutableState<PlayerUiState.Progress>, duration: Long) {
    if (duration > 0) {
        progress.value = PlayerUiState.Progress(
            percentage = 0f,
            position = 0,
            duration = duration
        )
    }
}

/**
 * Fractions come from dividing by duration: position 30000 and buffer 45000 of 120000 give 0.25
 * and 0.375. A duration of zero or less skips the update, so no division by zero occurs.
 */
fun updateProgress(playerState: PlayerState, progress: MutableState<PlayerUiState.Progress>) {
    val duration = playerState.getPlayer().duration
    if (duration > 0) {
        val currentPosition = playerState.getPlayer().contentPosition
        val bufferPosition = playerState.getPlayer().bufferedPosition
        progress.value = PlayerUiState.Progress(
            percentage = currentPosition.toFloat() / duration,
            position = currentPosition,
            duration = duration,
            bufferedPercentage = bufferPosition.toFloat() / duration,
        )
    }
}
