package net.lantetix.phone.app.view.receiver

import android.app.AlarmManager
import android.content.Intent
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.database.entity.LiveReminderEntity
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** After a reboot the system's BOOT_COMPLETED reaches the manifest's receiver, which sets the stored live reminder's alarm again. */
@RunWith(RobolectricTestRunner::class)
class DeviceBootReceiverTest {

    @Test
    fun bootCompletedReschedulesStoredLiveReminder() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val start = System.currentTimeMillis() + 3_600_000L
        // A reminder the user set earlier, stored off the main thread as Room requires
        thread { GlobalContext.get().get<LiveReminderDao>().insertEntity(LiveReminderEntity(7001, start, start + 3_600_000L, "直播提醒", 0)) }.join()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        repeat(50) { if (alarms.scheduledAlarms.isEmpty()) LaunchApp.settle(1) }

        val alarm = alarms.scheduledAlarms.single()
        // Five minutes before the live starts, for AlarmReceiver with the video id
        assertEquals(start - 300_000L, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component?.className)
        assertEquals(7001L, fired.getLongExtra("KEY_ALARM_VIDEO_ID", 0))
    }
}
