package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.viewholder.LiveSmallViewHolder
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/** On the live tab the user sets a reminder for a coming program: an exact alarm is set, and when it rings the reminder is shown; a reminder on a row of the small list below sets its alarm too. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveListFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun reminderSetOnTheLiveListRingsAsANotification() {
        val app = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // From the launcher to the main page, as a user who skips the login
        val main = LaunchApp.walk() as MainPageActivity
        // The user taps 「影音」 in the bottom bar, then the live tab
        click(main, "影音")
        LaunchApp.waitFor { find(main.window.decorView, "直播").isNotEmpty() }
        click(main, "直播")
        // The first program still to come: the user turns on its reminder
        assertTrue("a program to come on the live list", LaunchApp.waitFor { toggles(main.window.decorView).isNotEmpty() })
        val toggle: View = toggles(main.window.decorView).first()
        var row: View = toggle
        while (row.parent !is RecyclerView) row = row.parent as View
        val list = row.parent as RecyclerView
        val program = (list.adapter as LiveListAdapter).getItem(list.getChildAdapterPosition(row))!!
        toggle.performClick()

        // an exact alarm five minutes before the program starts
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        LaunchApp.waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(program.bean.startTime - 5 * 60_000L, alarm.triggerAtTime)
        // It rings: the reminder is posted on the live channel
        alarm.operation!!.send()
        LaunchApp.waitFor { reminders(app).isNotEmpty() }
        val reminder = reminders(app).single()
        assertEquals(program.bean.title, reminder.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals(app.getString(R.string.notification_channel_id_live), reminder.channelId)

        // A program of the small list below (the coming days' programs), other than the first: its reminder sets its
        // alarm too; the user scrolls down to it
        val adapter = list.adapter as LiveListAdapter
        val at = (0 until adapter.itemCount).first {
            adapter.getItemViewType(it) == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO.ordinal && adapter.getItem(it)!!.bean.startTime != program.bean.startTime
        }
        list.scrollToPosition(at)
        assertTrue(LaunchApp.waitFor(30) { list.findViewHolderForAdapterPosition(at) is LiveSmallViewHolder })
        val later = adapter.getItem(at)!!
        toggles(list.findViewHolderForAdapterPosition(at)!!.itemView).single().performClick()
        assertTrue(LaunchApp.waitFor { alarms.scheduledAlarms.size == 2 })
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtTime == later.bean.startTime - 5 * 60_000L })
    }

    private fun reminders(app: Application) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.extras.getString(NotificationCompat.EXTRA_TITLE) == app.getString(R.string.live_remind_title) }

    private fun toggles(v: View): List<EtToggleView> = when (v) {
        is EtToggleView -> listOf(v).filter { it.visibility == View.VISIBLE }
        is ViewGroup -> (0 until v.childCount).flatMap { toggles(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible views showing [text], in drawing order. */
    private fun find(v: View, text: String): List<View> = when {
        v.visibility != View.VISIBLE -> emptyList()
        (v as? TextView)?.text?.toString() == text -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it), text) }
        else -> emptyList()
    }

    private fun click(activity: Activity, text: String) {
        var v: View? = find(activity.window.decorView, text).last()
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
    }
}
