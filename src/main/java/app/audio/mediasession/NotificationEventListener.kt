/*
 * Ties the player notification to the service lifecycle: cancelling the notification stops the
 * service, and posting an ongoing one promotes the service to foreground.
 */
package app.audio.mediasession

import android.app.Notification
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import net.lantetix.phone.module.audio.AudioService

internal class NotificationEventListener(private val service: AudioService) :
    PlayerNotificationManager.NotificationListener {
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        service.stopAudioService()
    }

    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        if (ongoing) {
            // Skipped once the service is foreground, so repeated ongoing posts don't call
            // setForeground again.
            if (!service.isForeground) {
                service.setForeground(notificationId, notification)
            }
        }
    }
}
