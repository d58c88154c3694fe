/*
 * Opens the settings page after the app's launch walk, finds the 功能導覽 row by scrolling its list,
 * and checks the tutorial list from the news API. A text tutorial's page must have been given HTML
 * holding the expected sentence. A video tutorial's player must have been given the tutorial
 * video's URI. Both tutorials are started from the same tutorials activity, by starting its
 * recorded next intents by hand one after the other.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import com.google.android.exoplayer2.Player
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** 功能導覽 in the settings lists the news API's tutorials; a text one shows its page, a video one's player gets its video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeatureTutorialActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun tutorialsFromSettings() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.walk()
        val settings = LaunchApp.start(Intent(app, GenericSettingsActivity::class.java))
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        var row: android.view.View? = null
        // RecyclerView lays out only the rows near the viewport, so each position is scrolled to
        // and the main looper idled before the visible children are searched; the loop stops at
        // the first row holding 功能導覽.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            LaunchApp.settle(0)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "功能導覽" in LaunchApp.texts(it) }
            if (row != null) break
        }
        // When no position held 功能導覽, row is null and this fails with a NullPointerException
        // rather than an assertion.
        row!!.performClick()
        val tutorials = LaunchApp.start(shadowOf(settings).nextStartedActivity)
        val root = tutorials.window.decorView
        LaunchApp.waitFor(60) { "領取點數教學影片" in LaunchApp.texts(root) }
        LaunchApp.show(tutorials, "tutorials")
        assertTrue(LaunchApp.texts(root).toString(), "如何調整文字大小" in LaunchApp.texts(root))

        LaunchApp.tap(root, "如何調整文字大小")
        val text = LaunchApp.start(shadowOf(tutorials).nextStartedActivity)
        LaunchApp.show(text, "text-tutorial")
        val web = text.findViewById<WebView>(R.id.webview)
        // The text tutorial is given as data with a base URL, not through loadUrl, so the shadow's
        // lastLoadDataWithBaseURL is checked; orEmpty turns a missing load into a plain false.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL?.data.toString(), "在新聞內頁點選「字級」即可調整文字大小" in shadowOf(web).lastLoadDataWithBaseURL?.data.orEmpty())

        // The tap goes to the tutorials list's root again, which is still open.
        LaunchApp.tap(root, "領取點數教學影片")
        val video = LaunchApp.start(shadowOf(tutorials).nextStartedActivity)
        // the tutorial's player (the player view's own) is given the tutorial's video (it can't decode under Robolectric)
        val playerView = video.findViewById<android.view.View>(R.id.player_view)
        // The player is read by reflection from the view's own field named player and cast to
        // ExoPlayer's Player interface.
        val player = playerView.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(playerView) as Player
        // Empty while no media item or local configuration is set, so the containment checks below
        // stay false instead of throwing.
        fun uri() = player.currentMediaItem?.localConfiguration?.uri?.toString().orEmpty()
        LaunchApp.waitFor(60) { "tutorial_points.mp4" in uri() }
        LaunchApp.show(video, "video-tutorial")
        assertTrue(uri(), "tutorial_points.mp4" in uri())
        assertTrue("領取點數教學影片" in LaunchApp.texts(video.window.decorView))
    }
}
