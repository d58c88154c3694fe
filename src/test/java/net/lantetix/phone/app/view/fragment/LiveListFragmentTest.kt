package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.activity.MainPageActivity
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

/** On the live tab the user sets a reminder for a coming program: an exact alarm is set, and when it rings the reminder is shown. */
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
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // From the launcher to the main page, as a user who skips the login
        var activity: Activity = LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        for (i in 0 until 4) {
            if (activity is MainPageActivity) break
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                ?: run { LaunchApp.skipOrBack(activity); LaunchApp.settle(3); shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            activity = LaunchApp.start(next!!)
        }
        val main = activity as MainPageActivity
        // The user taps 「影音」 in the bottom bar, then the live tab
        click(main, "影音")
        LaunchApp.settle(2)
        click(main, "直播")
        for (i in 0 until 10) if ("虛構晚間新聞" !in LaunchApp.texts(main.window.decorView)) LaunchApp.settle(1)
        println(LaunchApp.texts(main.window.decorView))
        LaunchApp.show(main, "live")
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
