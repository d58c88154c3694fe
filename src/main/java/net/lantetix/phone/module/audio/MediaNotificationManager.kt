/*
 * Wraps an ExoPlayer PlayerNotificationManager bound to a media session. The notification is built
 * once with a description adapter and a listener, posted when a player is attached and removed
 * when it is detached. The public scope runs on the main thread under a SupervisorJob.
 */
package net.lantetix.phone.module.audio

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.audio.mediasession.NotificationDescriptionAdapter
import net.lantetix.phone.R

/**
 * Keeps track of a notification and updates it automatically for a given [MediaSessionCompat].
 * It will also post/retract the notification when the player's state changes.
 */
class MediaNotificationManager(
    val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope.
     */
    private val supervisorJob = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + supervisorJob)

    private val notificationManager: PlayerNotificationManager =
            MediaControllerCompat(context, sessionToken).run {
                // 10001 is the notification id passed to the builder; the channel id and name come
                // from resources.
                val mediaBuilder = PlayerNotificationManager.Builder(context, 10001,
                        context.getString(R.string.notification_channel_id_player)
                ).apply {
                    setChannelNameResourceId(R.string.notification_channel_name_player)
                }

                mediaBuilder.apply {
                    // The adapter receives this manager and the MediaControllerCompat created from
                    // the session token.
                    setMediaDescriptionAdapter(NotificationDescriptionAdapter(this@MediaNotificationManager, this@run))
                    setNotificationListener(notificationListener)
                    setSmallIconResourceId(R.drawable.ic_stat_et_logo)
                }.build()
            }

    init {
        notificationManager.setMediaSessionToken(sessionToken)

        // disable unsupported
        notificationManager.setUseRewindAction(false)
        // The rewind and fast-forward buttons are turned off in the notification.
        notificationManager.setUseFastForwardAction(false)
    }

    /**
     * Cancel the notification.
     */
    fun hideNotification() {
        // Detaching the player makes PlayerNotificationManager cancel the notification.
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player) {
        // Attaching a player posts the notification and keeps it updated from that player's state.
        notificationManager.setPlayer(player)
    }

    companion object
}
