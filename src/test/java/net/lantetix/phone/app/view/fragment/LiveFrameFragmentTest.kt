package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.PlayerChecks
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The user opens 「影音」 in the bottom bar: the video page shows its fixed tabs, then a tab for each event the server lists; 精選影音 shows its banners and each of its videos once, and a tapped one plays (each time the player opens, on the list's videos once). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveFrameFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun videoPageShowsItsTabsAndTheEventTabs() {
        val activity = LaunchApp.walk()
        val events = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/events.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonArray }.map { it.asJsonObject }
        click(activity.findViewById<View>(R.id.shortcut_bar), "影音")
        for (i in 0 until 10) if (events.last()["name"].asString !in LaunchApp.texts(activity.window.decorView)) LaunchApp.settle(1)
        val tabs = LaunchApp.texts(activity.findViewById<View>(R.id.et_app_bar_layout))
        val expected = listOf(R.string.bobuting_video_featured, R.string.bobuting_following, R.string.bobuting_live).map { activity.getString(it) } +
            events.filter { it["id"].asString != "vod" && it["id"].asString != "live_list" }.map { it["name"].asString }
        assertEquals(expected, tabs)

        // 精選影音: the featured page shows the stand-in's banners above its rows, the videos newest first
        val videos = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }.getAsJsonArray("videos")
            .map { it.asJsonObject }.sortedByDescending { it["on_line"].asLong }
        val titles = videos.map { it["title"].asString }
        click(activity.findViewById<View>(R.id.et_app_bar_layout), activity.getString(R.string.bobuting_video_featured))
        val frame = (activity as FragmentActivity).supportFragmentManager.fragments.first { it is LiveFrameFragment }
        val featuredPage = frame.childFragmentManager.fragments.first { it is VideoFeaturedFragment } as VideoFeaturedFragment
        val featured = featuredPage.requireView()
        assertTrue(LaunchApp.texts(featured).toString(), LaunchApp.waitFor(60) { LaunchApp.texts(featured).filter { it in titles } == titles })
        LaunchApp.settle(2)
        assertEquals("rows of 精選影音", titles.size, featuredPage.adapter!!.itemCount)
        assertTrue(activity.getString(R.string.something_error) !in LaunchApp.texts(featured))
        val banners = frame.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(LaunchApp.waitFor(60) { banners.isShown && (banners.adapter?.itemCount ?: 0) > 0 })

        // a featured video tapped opens the player on it, and a swipe moves to the next one of the list; opened
        // again, the player holds the list's videos once (its last page plays the last video, no page follows),
        // and so does the list
        for (time in 1..2) {
            val player = PlayerChecks.tapVideo(activity, titles[1])
            PlayerChecks.waitPlaying(player, "/media/${videos[1]["id"].asLong}.mp4", titles[1])
            PlayerChecks.swipeTo(player, 2)
            PlayerChecks.waitPlaying(player, "/media/${videos[2]["id"].asLong}.mp4", titles[2])
            PlayerChecks.swipeTo(player, titles.size - 1)
            PlayerChecks.waitPlaying(player, "/media/${videos.last()["id"].asLong}.mp4", titles.last())
            assertThrows(IllegalArgumentException::class.java) { PlayerChecks.swipeTo(player, titles.size) }
            player.finish()
            LaunchApp.settle(2)
            assertEquals("rows of 精選影音", titles.size, featuredPage.adapter!!.itemCount)
        }
    }

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        (v as? TextView)?.text?.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    private fun click(root: View, text: String) {
        var v: View? = find(root, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
        LaunchApp.settle(2)
    }
}
