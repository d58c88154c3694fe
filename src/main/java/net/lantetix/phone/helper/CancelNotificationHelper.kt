/*
 * Caps the number of posted notifications by cancelling the oldest one once a learned limit is
 * reached. updateMaxCountIfNotifyFail learns the limit. After a post, if no active notification
 * has the given id and group, it stores the current active count in maxNotificationCount, but only
 * when that count is at least 25. cancelOldestNotificationIfReachLimit reads that shared count and
 * does nothing while it is 0. Both methods read the active list from NotificationManager and treat
 * a failure as an empty list.
 */
package net.lantetix.phone.helper

import android.app.NotificationManager
import android.content.Context
import android.service.notification.StatusBarNotification
import androidx.annotation.RequiresApi
import net.lantetix.phone.app.view.receiver.NotificationDismissReceiver

object CancelNotificationHelper {

    /**
     * Zero means no limit has been learned yet. The value lives only in this object, so it is 0
     * again in each new process.
     */
    private var maxNotificationCount = 0

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    fun cancelOldestNotificationIfReachLimit(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return

        val activeNotifications: Array<StatusBarNotification> = try {
            notificationManager.activeNotifications
        } catch (throwable: Throwable) {
            throwable.toString()
            emptyArray()
        }

        // With a limit of 30, 30 active notifications trigger a cancel and 29 do not.
        val needCancelOldestNotification = maxNotificationCount != 0 && activeNotifications.size >= maxNotificationCount
        if (!needCancelOldestNotification) {
            return
        }

        // Notifications whose ids are in NotificationHelper.getGroupIds() are never picked for
        // cancelling.
        val cancelableNotifications = activeNotifications.filter { it.id !in NotificationHelper.getGroupIds() }
        val oldestNotification = cancelableNotifications.minByOrNull { it.postTime }

        // When the only cancelable notification is the live one, the selector still returns it, so
        // it gets cancelled. For example, a live notification at postTime 100 with others at 200
        // and 300 makes the one at 200 the target.
        val priorityOldestNotification = when {
            oldestNotification == null || oldestNotification.notification.group != "GROUP_LIVE" -> oldestNotification
            cancelableNotifications.filter { it.notification.group == "GROUP_LIVE" }.size > 1 -> oldestNotification
            // With a single live notification, cancel the oldest other one instead
            else -> cancelableNotifications.minByOrNull { if (it.id == oldestNotification.id) Long.MAX_VALUE else it.postTime } ?: oldestNotification
        }

        if (priorityOldestNotification != null) {
            notificationManager.cancel(priorityOldestNotification.id)
            // The dismiss receiver's record for the same id is cleared along with the cancel.
            NotificationDismissReceiver.clearTarget(context, priorityOldestNotification.id)
        }
    }

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    fun updateMaxCountIfNotifyFail(context: Context, notificationId: Int, groupKey: String, contentText: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return

        val activeNotifications: Array<StatusBarNotification> = try {
            notificationManager.activeNotifications
        } catch (throwable: Throwable) {
            throwable.toString()
            emptyArray()
        }

        // Finding the exact id and group means the post went through, so the limit is left alone.
        val hasNotification = activeNotifications.find { it.notification.group == groupKey && it.id == notificationId }
        if (hasNotification != null) {
            return
        }

        // Use the max notification count with which we can show notification
        activeNotifications.size.takeIf { it >= 25 }?.let {
            // With 40 active and the post missing, the limit becomes 40. With 12 active, it stays
            // unchanged.
            maxNotificationCount = it
        }
    }
}
