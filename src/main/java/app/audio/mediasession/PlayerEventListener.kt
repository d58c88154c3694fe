/*
 * Reacts to ExoPlayer events for an AudioService: it records per-item completion in
 * havePlayedModel, launches play reports on the service scope while playback is requested, and
 * shows, hides or demotes the notification by playback state. lastMediaItem carries the previous
 * item across transitions.
 */
package app.audio.mediasession

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.models.IHavePlayedModel
import net.lantetix.phone.module.audio.AudioService

internal class PlayerEventListener(
    private val service: AudioService
) : Player.Listener {

    /**
     * Null until the first transition.
     */
    private var lastMediaItem: MediaItem? = null

    /**
     * Sends only while playback is requested, the current item has extras and its NewsId string
     * parses as a Long, so "abc" sends nothing. Bundle.getLong gives 0 for a missing key, so
     * newsType is null only when there are no extras.
     */
    private fun reportCurrentMediaPlayed() {
        if (service.exoPlayer.playWhenReady) {
            service.exoPlayer.currentMediaItem?.let { mediaItem ->
                val metaData = mediaItem.mediaMetadata
                val extras = metaData.extras
                val newsId = extras?.getString("net.lantetix.phone.NewsId")
                    ?.toLongOrNull()
                val newsType = extras?.getLong("net.lantetix.phone.NewsTypeLong")
                    ?.toShort()
                if (newsId != null && newsType != null) {
                    service.scope.launch {
                        sendAudioPlay(service, mediaItem, newsId, newsType)
                    }
                }
            }
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        service.log.d("[onMediaItemTransition] reason=$reason")
        // Only automatic advances mark the previous item fully played and the new one partially
        // played. Seeks, repeats and playlist changes only update lastMediaItem.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            lastMediaItem?.mediaId?.let {
                service.havePlayedModel.setMediaCompletionStatus(
                    it,
                    IHavePlayedModel.CompletionStatus.FULLY_PLAYED
                )
            }
            // Only a NOT_PLAYED item is moved to PARTIALLY_PLAYED, so existing progress is not
            // overwritten.
            mediaItem?.mediaId?.let { mediaId ->
                if (service.havePlayedModel.getMediaCompletionStatus(mediaId) ==
                    IHavePlayedModel.CompletionStatus.NOT_PLAYED
                ) {
                    service.havePlayedModel.setMediaCompletionStatus(
                        mediaId,
                        IHavePlayedModel.CompletionStatus.PARTIALLY_PLAYED
                    )
                }
            }
        }
        lastMediaItem = mediaItem
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        reportCurrentMediaPlayed()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        reportCurrentMediaPlayed()
        // When playback is no longer requested, sendGa4PlayCount is also called.
        if (!playWhenReady) service.audioPvManager.sendGa4PlayCount()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        service.log.d(
            "[onPlaybackStateChanged] playWhenReady=${service.exoPlayer.playWhenReady}, playbackState=$playbackState"
        )
        when (playbackState) {
            Player.STATE_READY, Player.STATE_BUFFERING -> {
                service.notificationManager.showNotificationForPlayer(service.exoPlayer)
                // When the player is ready but not set to play, the notification stays shown while
                // the service leaves foreground, with false passed to removeForeground.
                if (playbackState == Player.STATE_READY && !service.exoPlayer.playWhenReady) {
                    service.removeForeground(false)
                }
            }
            // The end of the last item brings no automatic transition, so that item is marked
            // fully played here.
            Player.STATE_ENDED -> {
                service.exoPlayer.currentMediaItem?.mediaId?.let {
                    service.havePlayedModel.setMediaCompletionStatus(
                        it,
                        IHavePlayedModel.CompletionStatus.FULLY_PLAYED
                    )
                }
            }
            else -> service.notificationManager.hideNotification()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        service.log.d("[onPlayerError] error=$error")
    }
}
