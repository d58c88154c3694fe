/*
 * Builds a PlayerState once per composition position and keeps it across recompositions. Each
 * callback parameter is wrapped in rememberUpdatedState. The PlayerState receives lambdas that
 * read those holders at the moment they are invoked. So the newest callbacks from a recomposing
 * caller are used, even though PlayerState captures its callbacks only once.
 */
@file:JvmName("PlayerStateKt")

package net.lantetix.phone.compose.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener

@Composable
fun rememberPlayerState(
    context: Context,
    repeatMode: Int,
    onIsPlayingChanged: (PlayerState, Boolean) -> Unit = { _, _ -> }, // 播放狀態改變
    onPlaybackStateChanged: (Int) -> Unit = { _: Int -> }, // 播放狀態改變(ex:正常播放、暫停、停止、播放錯誤)
    onPlayWhenReadyChanged: (Boolean, Int) -> Unit = { _, _ -> }, // 播放狀態改變(ex:正常播放、暫停)
    onVideoSizeChanged: (
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) -> Unit = { _, _, _, _, _ -> },
    onRenderedFirstFrame: () -> Unit = { },
    onPlayerError: (PlaybackException) -> Unit = { },
    onMediaItemTransition: (Int) -> Unit = { }
): PlayerState {
    val onPlayerReadyCurrentState by rememberUpdatedState(onIsPlayingChanged)
    val onPlaybackStateChangedCurrentState by rememberUpdatedState(onPlaybackStateChanged)
    val onPlayWhenReadyChangedCurrentState by rememberUpdatedState(onPlayWhenReadyChanged)
    val onVideoSizeChangedCurrentState by rememberUpdatedState(onVideoSizeChanged)
    val onRenderedFirstFrameCurrentState by rememberUpdatedState(onRenderedFirstFrame)
    val onPlayerErrorCurrentState by rememberUpdatedState(onPlayerError)
    val onMediaItemTransitionState by rememberUpdatedState(onMediaItemTransition)

    // The callbacks read the latest updated state each time they are invoked
    return remember() {
        // Each lambda reads the delegated state inside its body rather than passing the current
        // value, which would freeze the first callback; for example, if the caller first passes A
        // and later B for onPlayerError, an error after that recomposition invokes B.
        PlayerState(
            context = context,
            repeatMode = repeatMode,
            onIsPlayingChanged = { playerState, isPlaying ->
                onPlayerReadyCurrentState(playerState, isPlaying)
            },
            onPlaybackStateChanged = { playbackState ->
                onPlaybackStateChangedCurrentState(playbackState)
            },
            onPlayWhenReadyChanged = { playWhenReady, reason ->
                onPlayWhenReadyChangedCurrentState(playWhenReady, reason)
            },
            onVideoSizeChanged = { eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio ->
                onVideoSizeChangedCurrentState(
                    eventTime,
                    width,
                    height,
                    unappliedRotationDegrees,
                    pixelWidthHeightRatio
                )
            },
            onRenderedFirstFrame = { onRenderedFirstFrameCurrentState() },
            onPlayerError = { error -> onPlayerErrorCurrentState(error) },
            onMediaItemTransition = { reason -> onMediaItemTransitionState(reason) }
        )
    }
}
