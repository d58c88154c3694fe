package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import net.lantetix.module.utils.EtEnvironment

/**
 * [NotificationUtils] 通知相關功能工具類
 */
object NotificationUtils {

    /**
     * 取得 Apps 收訊服務
     *
     * @param context Activity Context
     * @param channelId is used for > Build.VERSION_CODES.O
     * @return Boolean
     */
    fun isNotificationAndChannelOpened(context: Context, channelId: String): Boolean {
        val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
        return isNotificationAndChannelOpened(notificationManagerCompat, channelId)
    }

    /**
     * 取得 Apps 收訊服務
     *
     * @param managerCompat NotificationManagerCompat object
     * @param channelId is used for > Build.VERSION_CODES.O
     * @return Boolean
     */
    @SuppressLint("NewApi")
    fun isNotificationAndChannelOpened(managerCompat: NotificationManagerCompat, channelId: String): Boolean {
        return when {
            // The app-wide switch is checked first. When it is off, the channel state is
            // irrelevant and the result is false.
            !managerCompat.areNotificationsEnabled() -> false
            else -> isChannelOpened(managerCompat, channelId)
        }
    }

    /**
     * 取得 Apps 頻道服務
     *
     * @param managerCompat NotificationManagerCompat object
     * @param channelId is used for > Build.VERSION_CODES.O
     * @return Boolean
     */
    fun isChannelOpened(managerCompat: NotificationManagerCompat, channelId: String): Boolean {
        var results = false
        // Below Android O there are no channels, so only the app-wide switch decides and this
        // branch reports true.
        if (EtEnvironment.isAtLeastVersionO) {
            val channel: NotificationChannel? = managerCompat.getNotificationChannel(channelId)
            // A channel that was never created (null) counts as closed, the same as one the user
            // set to IMPORTANCE_NONE.
            results = channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            results = true
        }
        return results
    }
}
