/*
 * Wraps an IEtPlayer for Compose UI. The player is built on the first call to any method, set to
 * the given repeat mode, and given two listeners that send analytics and player events to the
 * constructor callbacks. Control and query methods hand off directly to that one instance. Play
 * and pause also set the auto-play flag when the user triggered them. isPlayWhenReadyState mirrors
 * the player's play-when-ready flag and is written by PlayerStatePlayerListener.
 */
package net.lantetix.phone.compose.state

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.VideoSource

/**
 * The callbacks are captured once, when the lazy player is built, so they cannot be swapped
 * afterwards; rememberPlayerState works around this by passing lambdas that read updated state.
 */
@Stable
class PlayerState(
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
) {
    // The player is created on first use and forwards its events to the given callbacks
    private val player: Lazy<IEtPlayer> = lazy {
        EtPlayerFactory.newInstance(context).apply {
            setRepeatMode(repeatMode)
            // The analytics listener receives only the video-size and first-frame callbacks; every
            // other callback goes to the player listener below.
            addAnalyticsListener(
                PlayerStateAnalyticsListener(onVideoSizeChanged, onRenderedFirstFrame)
            )
            // this@PlayerState is needed because inside apply the receiver `this` is the player,
            // not the PlayerState.
            addListener(
                PlayerStatePlayerListener(
                    onPlayerError,
                    onMediaItemTransition,
                    onPlaybackStateChanged,
                    this@PlayerState,
                    onPlayWhenReadyChanged,
                    onIsPlayingChanged,
                    this@PlayerState
                )
            )
        }
    }

    // Starts false until the first onPlayWhenReadyChanged event, and composables that read it
    // recompose when the listener writes it.
    val isPlayWhenReadyState: MutableState<Boolean> = mutableStateOf(false)

    // Every call returns the same instance, and the first call creates it, so even getters such as
    // getDuration build and configure the player.
    fun getPlayer(): IEtPlayer {
        return player.value
    }

    fun prepare(videoSource: VideoSource) {
        getPlayer().prepare(videoSource)
    }

    fun setVideoTextureView(textureView: TextureView) {
        getPlayer().setVideoTextureView(textureView)
    }

    // With isUserTriggered false, only play-when-ready is cleared and the auto-play flag keeps its
    // current value.
    fun pause(isUserTriggered: Boolean) {
        if (isUserTriggered) {
            // pause that is triggered by users will disable future auto-play
            getPlayer().apply {
                setAutoPlay(false)
            }
        }
        getPlayer().apply {
            setPlayWhenReady(false)
        }
    }

    // With isUserTriggered false, only play-when-ready is set and the auto-play flag keeps its
    // current value.
    fun play(isUserTriggered: Boolean) {
        if (isUserTriggered) {
            // play that is triggered by users will enable future auto-play
            getPlayer().apply {
                setAutoPlay(true)
            }
        }
        getPlayer().apply {
            setPlayWhenReady(true)
        }
    }

    fun stop() {
        getPlayer().stop()
    }

    fun clearMediaItems() {
        getPlayer().clearMediaItems()
    }

    // The Lazy stays initialized after this, so later calls reach the same released instance.
    fun release() {
        getPlayer().release()
    }

    fun seekTo(positionMs: Long) {
        getPlayer().seekTo(positionMs)
    }

    // These getters return the player's values unchanged, so units and any unset value are
    // whatever IEtPlayer reports.
    fun getDuration(): Long {
        return getPlayer().duration
    }

    fun getContentPosition(): Long {
        return getPlayer().contentPosition
    }

    fun getBufferedPosition(): Long {
        return getPlayer().bufferedPosition
    }

    fun isAutoPlay(): Boolean {
        return getPlayer().isAutoPlay
    }
}
