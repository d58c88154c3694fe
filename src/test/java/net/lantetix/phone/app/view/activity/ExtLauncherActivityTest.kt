package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.app.view.service.cloudmessage.EtFirebaseMessagingService
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.appwidget.NewsAppWidgetProvider
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's external entries: links (the manifest's VIEW filter), a push tap, the app shortcuts and a news widget
 * row start ExtLauncherActivity as Android does, which hands them on to the screen DeepLinkUtil routes them to.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExtLauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun externalEntriesOpenTheirScreensOnAColdStartAndWhileTheAppRuns() {
        LaunchApp.device()
        // a cold start from an article's link
        opens(view("lantetix://news/101002"), NewsContentActivity::class.java, "星河市試辦夜間公車 首週搭乘人次破萬")
        // the app runs: a video, the member's tasks, the fans page, and a link of a host the app doesn't know
        opens(view("lantetix://video/9001"), VideoFrameActivity::class.java, "【影音】雲朵公園空拍")
        opens(view("lantetix://member/tasks"), TaskListActivity::class.java, "完成手機驗證")
        opens(view("lantetix://fans/1"), FansActivity::class.java, "粉絲見面會門票今晚開賣 虛構樂團巡演首站星河市")
        opens(view("lantetix://nowhere/1"), MainPageActivity::class.java, "焦點")

        // a news push reaches the manifest's messaging service, which shows it; the user taps it
        val service = Robolectric.buildService(EtFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("news@fcm.example")
            .addData("title", "東森新聞").addData("message", "虛構市議會通過「雲朵公園」擴建案")
            .addData("msgType", "a").addData("msgNews_id", "101001").build())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val push = { notifications.allNotifications.singleOrNull { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "東森新聞" } }
        assertTrue(LaunchApp.waitFor { push() != null })
        opens(shadowOf(push()!!.contentIntent).savedIntents.last(), NewsContentActivity::class.java, "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放")

        // the app's shortcuts (put up by the launch)
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.sortedBy { it.rank }.map { it.intent!! }
        assertEquals(listOf("lantetix://news", "lantetix://video", "lantetix://member"), shortcuts.map { it.data.toString() })
        for ((shortcut, shown) in shortcuts.zip(listOf("焦點", "直播", "立即登入"))) {
            opens(shortcut, MainPageActivity::class.java, shown)
        }

        // a row of the news widget is tapped: its fill-in intent on the widget's click template reaches the provider
        while (shadowOf(app).nextStartedActivity != null) continue
        app.sendBroadcast(Intent(app, NewsAppWidgetProvider::class.java).setAction(EtIntent.ACTION_CLICK_WIDGET)
            .putExtra(NewsAppWidgetProvider.KEY_URL_DEEP_LINK, "lantetix://news/101003"))
        var link: Intent? = null
        assertTrue(LaunchApp.waitFor { link = shadowOf(app).nextStartedActivity; link != null })
        assertEquals("lantetix://news/101003?referrer=news_widget", link!!.data.toString())
        opens(link!!, NewsContentActivity::class.java, "虛構縣舉辦第一屆紙飛機大賽 最遠飛行紀錄出爐")
    }

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    /** Android starts the intent's activity; the screens it opens are followed until [cls] shows [title]. */
    private fun opens(intent: Intent, cls: Class<out Activity>, title: String) {
        while (shadowOf(app).nextStartedActivity != null) continue
        var activity = LaunchApp.start(intent)
        assertEquals(ExtLauncherActivity::class.java, activity.javaClass)
        val video = cls == VideoFrameActivity::class.java
        val reached = LaunchApp.waitFor {
            (shadowOf(app).nextStartedActivity)?.let {
                // the player page is watched from its start (its title shows until playback fails under Robolectric)
                activity = if (video && it.component?.className == cls.name) Robolectric.buildActivity(cls, it).setup().get() else LaunchApp.start(it)
            }
            activity.javaClass == cls && (video || title in shown(activity))
        }
        if (video && reached) PlayerChecks.waitPlaying(activity, "/media/9001.mp4", title)
        println("=== ${intent.data ?: intent.getBundleExtra("push_bundle")} -> ${activity.javaClass.simpleName}: ${shown(activity).take(8)}")
        assertTrue("${activity.javaClass.simpleName} shows 「$title」 in ${shown(activity)}", reached)
    }

    /** The texts of the activity's views and of its Compose content. */
    private fun shown(activity: Activity): List<String> = LaunchApp.texts(activity.window.decorView) + buildList {
        fun visit(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { add(it.text) }
            n.children.forEach { visit(it) }
        }
        fun walk(v: View) {
            (v as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { visit(it) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
