/*
 * Takes the first emitted audio tone, as an Int, and the first playback speed, then hands them
 * with the media and news ids to sendAudioPlayIfNotRepeat.
 */
package app.audio.mediasession

import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.flow.first
import net.lantetix.phone.module.audio.AudioService

internal suspend fun sendAudioPlay(
    service: AudioService,
    mediaItem: MediaItem,
    newsId: Long,
    newsType: Short
) {
    val audioTone = service.voiceNewsSettings.getAudioTone().first().toInt()
    val playbackSpeed = service.voiceNewsSettings.getPlaybackSpeed().first()
    service.audioPvManager.sendAudioPlayIfNotRepeat(
        mediaItem.mediaId,
        newsId,
        newsType,
        audioTone,
        playbackSpeed
    )
}
