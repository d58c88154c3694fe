/*
 * Declares a client-side link to audio playback: connect and disconnect manage the link, LiveData
 * reports the current item, playback state and connection status, and the other methods send
 * transport commands.
 */
package net.lantetix.phone.module.audio

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.repository.MediaBean

interface IAudioServiceConnection {

    val nowPlaying: LiveData<MediaMetadataCompat?>
    val playbackState: LiveData<PlaybackStateCompat?>
    val isConnected: LiveData<Boolean>

    fun connect()
    fun disconnect()

    fun playMedia(mediaId: String)
    fun playMediaWithPlaylist(mediaId: String, playlist: List<MediaBean>, isPlaying: Boolean)

    fun setPlaybackSpeed(speed: Float)
    fun next()
    fun previous()
    fun pause()
    fun seekTo(position: Long)
    fun stop()
}
