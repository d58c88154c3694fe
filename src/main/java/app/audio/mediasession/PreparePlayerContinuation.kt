/*
 * Loads the playlist into ExoPlayer from position 0 of startIndex and prepares it. playWhenReady
 * is set first, so playback starts once ready when it is true.
 */
package app.audio.mediasession

import android.support.v4.media.MediaDescriptionCompat
import net.lantetix.phone.module.audio.AudioService

internal suspend fun preparePlayer(
    service: AudioService,
    playlist: List<MediaDescriptionCompat>,
    mediaId: String,
    playWhenReady: Boolean,
    startIndex: Int
) {
    val defaultAutoMediaList = service.toAutoPlaylist(playlist, mediaId)
    service.exoPlayer.playWhenReady = playWhenReady
    service.exoPlayer.setMediaItems(defaultAutoMediaList, startIndex, 0)
    service.exoPlayer.prepare()
}
