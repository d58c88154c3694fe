/*
 * Forwards ExoPlayer Player.Listener events to the callbacks supplied by PlayerState. Media item
 * transitions pass only the reason. The combined onPlayerStateChanged event passes only the
 * playback state. All other events keep the interface defaults.
 */
package net.lantetix.phone.compose.state

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class PlayerStatePlayerListener(
    private val errorCallback: (PlaybackException) -> Unit,
    private val mediaItemCallback: (Int) -> Unit,
    private val playbackStateCallback: (Int) -> Unit,
    private val state: PlayerState,
    private val playWhenReadyCallback: (Boolean, Int) -> Unit,
    private val isPlayingCallback: (PlayerState, Boolean) -> Unit,
    playerState: PlayerState,
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        errorCallback.invoke(error)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        mediaItemCallback.invoke(reason)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        playbackStateCallback.invoke(playbackState)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Written before the callback runs, so a callback that reads isPlayWhenReadyState already
        // sees the new value.
        state.isPlayWhenReadyState.value = playWhenReady
        playWhenReadyCallback.invoke(playWhenReady, reason)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The owning PlayerState is passed along so the callback can act on the same player.
        isPlayingCallback.invoke(state, isPlaying)
    }
}
