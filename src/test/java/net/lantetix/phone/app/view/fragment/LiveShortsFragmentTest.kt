package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.PlayerChecks
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On the news page the user opens the 「科技」 tab; its live-shorts plugin's 「查看更多」 opens the shorts feed; a short tapped in either plays. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveShortsFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun seeMoreShowsTheShortsFeed() {
        val main = LaunchApp.walk()
        val root = main.window.decorView
        assertTrue(LaunchApp.texts(root).toString(), LaunchApp.tap(root, "科技"))
        // the user scrolls the tab's list down to the plugin
        LaunchApp.waitFor(60) {
            "查看更多" in LaunchApp.texts(root) || false.also { lists(root).forEach { it.scrollBy(0, 400) } }
        }
        LaunchApp.show(main, "live-shorts-plugin")
        // the plugin: its title over a row of the feed's first four videos
        val plugin = plugins(root).single()
        assertTrue(LaunchApp.texts(plugin).toString(), "直播精華" in LaunchApp.texts(plugin))
        assertEquals(4, plugin.findViewById<RecyclerView>(R.id.listView).adapter!!.itemCount)
        // a short tapped in the plugin opens the player on it, and a swipe moves to the next short of the feed
        val fromPlugin = PlayerChecks.tapVideo(main, "【影音】企鵝寶寶第一次下水")
        PlayerChecks.waitPlaying(fromPlugin, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")
        PlayerChecks.swipeTo(fromPlugin, 3)
        PlayerChecks.waitPlaying(fromPlugin, "/media/9004.mp4", "【影音】星河夜市美食巡禮")
        fromPlugin.finish()

        assertTrue(LaunchApp.tap(root, "查看更多"))
        val app = RuntimeEnvironment.getApplication()
        var next: android.content.Intent? = null
        LaunchApp.waitFor(30) { next = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        assertNotNull(next)
        val shorts = LaunchApp.start(next!!)
        val page = shorts.window.decorView
        LaunchApp.waitFor(60) { "【影音】星河夜市美食巡禮" in LaunchApp.texts(page) }
        LaunchApp.show(shorts, "live-shorts")

        val feed = LaunchApp.texts(page)
        assertTrue(feed.toString(), "直播精華" in feed)
        assertTrue(feed.toString(), "【影音】雲朵公園空拍" in feed && "【影音】星河夜市美食巡禮" in feed)

        // a short tapped in the feed opens the player on it, and a swipe moves to the next short of the feed
        val player = PlayerChecks.tapVideo(shorts, "【影音】紙飛機大賽精華")
        PlayerChecks.waitPlaying(player, "/media/9002.mp4", "【影音】紙飛機大賽精華")
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")
    }

    /** The live-shorts plugins shown on the page. */
    private fun plugins(v: View): List<View> = when {
        v.visibility != View.VISIBLE || !v.isShown -> emptyList()
        v.id == R.id.live_shorts_root_view -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { plugins(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The vertical lists shown on the page. */
    private fun lists(v: View): List<RecyclerView> = when {
        v.visibility != View.VISIBLE || !v.isShown -> emptyList()
        v is RecyclerView && v.canScrollVertically(1) -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }
}
