/*
 * Replaces the service playlist with at most one description, looked up by mediaId and news type.
 * It then prepares playback at that entry, or logs a warning if none was found.
 */
package app.audio.mediasession

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import net.lantetix.phone.module.audio.AudioService

internal suspend fun prepareFromMediaId(
    extras: Bundle?,
    service: AudioService,
    mediaId: String,
    playWhenReady: Boolean
) {
    // A missing extras bundle defaults the type to 1, while a present bundle without the key gives
    // 0.
    val newsType = extras?.getLong("net.lantetix.phone.NewsTypeLong") ?: 1L
    val description = service.autoAudioRepository.getDescription(mediaId, newsType.toInt())
    val playlist = if (description == null) emptyList<MediaDescriptionCompat>() else listOf(description)

    service.playlist = playlist
    var index = -1

    run loop@{
        playlist.forEachIndexed { i, item ->
            if (item.mediaId == mediaId) {
                index = i
                return@loop
            }
        }
    }
    if (index >= 0) {
        service.preparePlaylist(
            index,
            playlist,
            playWhenReady
        )
    } else {
        service.log.w("[onPrepareFromMediaId] no mediaId=$mediaId in playlist!")
    }
}
