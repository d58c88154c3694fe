package net.lantetix.phone.app.view.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget

/**
 * Keeps a process-wide map from notification id to a pending Glide image load. When a notification
 * is dismissed, it clears and forgets the load for that id; other code stores the loads in the
 * companion's map.
 */
class NotificationDismissReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        // A missing intent returns early; a missing extra yields -1, which clearTarget treats as
        // nothing to clear.
        val notificationId = intent?.getIntExtra("net.lantetix.phone.Id", -1) ?: return

        clearTarget(context, notificationId)
    }

    companion object {
        fun clearTarget(context: Context, notificationId: Int) {
            Log.d(tag, "[clearTarget] notificationId: $notificationId")
            if (notificationId == -1) {
                return
            }

            val pendingTarget = getTargetHashMap()[notificationId]
            if (pendingTarget != null) {
                // The load is cleared through the application context before its entry is removed,
                // so the map never keeps a cleared target.
                Glide.with(context.applicationContext).clear(pendingTarget)
                getTargetHashMap().remove(notificationId)
            }
        }

        private val pendingTargets = HashMap<Int, FutureTarget<Drawable>>()

        fun getTargetHashMap() = pendingTargets

        private val tag = "NotificationDismissReceiver"
    }
}
