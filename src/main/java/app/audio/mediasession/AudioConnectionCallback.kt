/*
 * Watches the media browser's connection for the shared AudioServiceConnection. On connect it
 * builds a MediaControllerCompat from the browser's session token, registers the connection's
 * controller callback and marks it connected, then seeds nowPlaying and playbackState from the
 * session. Suspension calls resetState, and failure only marks it disconnected.
 */
package app.audio.mediasession

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import net.lantetix.phone.helper.EtSharedEvent
import net.lantetix.phone.kotlin.extension.setOrPostValue
import net.lantetix.phone.module.audio.AudioServiceConnection
import net.lantetix.phone.module.audio.NOTHING_PLAYING

class AudioConnectionCallback(
    private val connection: AudioServiceConnection,
    private val context: Context
) : MediaBrowserCompat.ConnectionCallback() {

    override fun onConnected(): Unit = connection.run {
        log.d("[onConnected]")
        mediaController = MediaControllerCompat(context, mediaBrowser.value.sessionToken).apply {
            registerCallback(mediaControllerCallback.value)
        }
        connected.setOrPostValue(true)

        // Seeds only while nothing is recorded and the session metadata has a media id, so
        // existing now-playing data is never overwritten.
        if (nowPlaying.value == NOTHING_PLAYING) {
            mediaController?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                ?.let {
                    nowPlaying.setOrPostValue(mediaController!!.metadata)
                }
        }

        fun MediaControllerCompat.updateMediaPrepared() {
            val state = playbackState ?: return

            // A state with no extras, or without the media-id key, is dropped and no event is
            // sent.
            if (state.extras?.containsKey("androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID") != true)
                return

            EtSharedEvent.sendEvent(EtSharedEvent.SharedEvent.AudioMediaPreparing)
            // The this@run label is needed because a bare playbackState here would be the
            // controller's own property.
            this@run.playbackState.setOrPostValue(state)
        }
        mediaController?.updateMediaPrepared()
    }

    override fun onConnectionSuspended(): Unit = connection.run {
        log.d("[onConnectionSuspended]")
        resetState()
    }

    override fun onConnectionFailed(): Unit = connection.run {
        log.d("[onConnectionFailed]")
        connected.setOrPostValue(false)
    }

}
