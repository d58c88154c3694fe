package net.lantetix.phone.app.view.activity

import android.view.View
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.PlayerChecks
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On an event tab of 影音 the user taps a sub channel's title: its page lists its videos; a tapped one plays, a swipe plays another of the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubcategoryActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun subChannelTitleOpensItsVideosAndThePlayer() {
        val main = LaunchApp.walk()
        val event = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/events.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonArray }.map { it.asJsonObject }.first { it.has("tabs") }
        val sub = event.getAsJsonArray("tabs")[0].asJsonObject.getAsJsonArray("subtabs")[0].asJsonObject
        val videos = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
            .getAsJsonArray("videos").associate { it.asJsonObject["id"].asLong to it.asJsonObject["title"].asString }
        val ids = sub.getAsJsonArray("videos").map { it.asLong }
        val root = main.window.decorView
        assertTrue(LaunchApp.tap(main.findViewById<View>(R.id.shortcut_bar), "影音"))
        assertTrue(LaunchApp.waitFor { LaunchApp.tap(main.findViewById<View>(R.id.et_app_bar_layout), event["name"].asString) })
        assertTrue(LaunchApp.waitFor { sub["title"].asString in LaunchApp.texts(root) })

        // The user taps the sub channel's title: its page shows the title and the sub channel's videos
        while (shadowOf(main).nextStartedActivity != null) Unit
        assertTrue(LaunchApp.tap(root, sub["title"].asString))
        LaunchApp.settle(1)
        val page = LaunchApp.start(shadowOf(main).nextStartedActivity)
        assertTrue(page.javaClass.name, page is SubcategoryActivity)
        val titles = ids.map { videos.getValue(it) }
        assertTrue(LaunchApp.waitFor { LaunchApp.texts(page.window.decorView).containsAll(titles) })
        // the title drawn over the page's header
        val header = page.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title
        assertTrue("$header", header == sub["title"].asString)

        // A tapped video (the second) opens the player on it; a swipe moves to the other one of the sub channel's list
        val player = PlayerChecks.tapVideo(page, titles[1])
        assertTrue(player.javaClass.name, player is VideoFrameActivity)
        PlayerChecks.waitPlaying(player, "/media/${ids[1]}.mp4", titles[1])
        PlayerChecks.swipeTo(player, 0)
        PlayerChecks.waitPlaying(player, "/media/${ids[0]}.mp4", titles[0])
    }
}
