/*
 * Schedules and cancels an exact wake-up broadcast to AlarmReceiver, set five minutes before a
 * video starts and keyed by the video id. The set and cancel methods build the same intent class,
 * extra and request code from the id, which lets a cancel match the alarm that a set created. When
 * the alarm service is unavailable, both methods do nothing.
 */
package net.lantetix.phone.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.time.Duration.Companion.minutes
import net.lantetix.phone.app.view.receiver.AlarmReceiver

object AlarmManagerHelper {

    /**
     * This may only be called on API 31 and above, and it returns false when the alarm service
     * lookup yields null.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun canScheduleExactAlarms(context: Context): Boolean {
        val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        return alarmManager?.canScheduleExactAlarms() ?: false
    }

    fun cancelAlarmForSendingNotification(context: Context, videoId: Long) {
        val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            val intent = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("KEY_ALARM_VIDEO_ID", videoId)
            }

            // The request code is videoId.toInt(), so two ids with the same low 32 bits map to one
            // PendingIntent. With FLAG_UPDATE_CURRENT, a second set for an id replaces the earlier
            // alarm's extras.
            val alarmIntent: PendingIntent =
                PendingIntent.getBroadcast(
                    context.applicationContext,
                    videoId.toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            alarmManager.cancel(alarmIntent)
        }
    }

    fun setAlarmForSendingNotification(context: Context, videoStartTime: Long, videoId: Long) {
        // Worked example: a start time of 1,000,000 ms minus 300,000 ms (five minutes) gives an
        // alarm time of 700,000 ms.
        val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            // 影片開始前 5 分鐘提醒
            val alarmTime = videoStartTime - 5.minutes.inWholeMilliseconds

            val intent = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("KEY_ALARM_VIDEO_ID", videoId)
            }

            val alarmIntent: PendingIntent =
                PendingIntent.getBroadcast(
                    context.applicationContext,
                    videoId.toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            // RTC_WAKEUP reads alarmTime as wall-clock epoch milliseconds and wakes the device,
            // and this call also fires in Doze. A time already in the past fires at once.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, alarmIntent)
        }
    }
}
