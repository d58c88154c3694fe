/*
 * Supplies queue descriptions to the media session by taking the entry at the window index from
 * the service playlist. An index past the end of the list yields an empty description instead of
 * throwing.
 */
package app.audio.mediasession

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import net.lantetix.phone.module.audio.AudioService

class TimelineDescriptionNavigator(
    private val service: AudioService,
    mediaSession: MediaSessionCompat
) : TimelineQueueNavigator(mediaSession) {

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat =
        service.playlist.getOrNull(windowIndex) ?: MediaDescriptionCompat.Builder().build()
}
