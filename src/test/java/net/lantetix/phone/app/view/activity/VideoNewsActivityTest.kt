package net.lantetix.phone.app.view.activity

import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.utils.EtMainMenuSelector
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The stand-alone video channel page, as the menu selector opens it for a video sub-channel of type "a"
 * (SubChannelBean.toLauncher(true) gives SINGLE_VIDEO_CHANNEL; no view of the first commit calls it with true, so the
 * test hands the launcher to the selector from the main page): it lists the channel's videos; a tapped one plays,
 * a swipe plays the next.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoNewsActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun singleVideoChannelListsAndPlays() {
        val main = LaunchApp.walk()
        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        val channel = data.getAsJsonArray("channels").map { it.asJsonObject }.first { it["title"].asString == "影音" && it["menu"].asInt == 1 }
        val id = channel["id"].asLong
        val channelVideos = data.getAsJsonArray("videos").map { it.asJsonObject }.filter { it["channel"].asLong == id }
        val videos = channelVideos.map { it["title"].asString }

        // the video channel as a sub-channel of type "a" of a video tab
        val url = System.getProperty(NewsApiStandIn.PROPERTY).removeSuffix("/") + "/news/list?channel=$id"
        val launcher = SubChannelBean(id, "影音", "", url, "a", "", 0, "").toLauncher(true)
        assertEquals(EtMainMenuSelector.FeatureType.SINGLE_VIDEO_CHANNEL, launcher.featureType)
        while (shadowOf(main).nextStartedActivity != null) Unit
        EtMainMenuSelector.select(main, null, launcher)
        val page = LaunchApp.start(shadowOf(main).nextStartedActivity!!)
        assertTrue(page is VideoNewsActivity)
        LaunchApp.waitFor(60) { videos.all { it in LaunchApp.texts(page.window.decorView) } }
        val texts = LaunchApp.texts(page.window.decorView)
        println("page: $texts")
        assertTrue("videos of 影音 in $texts", videos.all { it in texts } && "影音" in texts)
        assertFalse(texts.toString(), page.getString(R.string.something_error) in texts)

        val player = PlayerChecks.tapVideo(page, videos[1])
        PlayerChecks.waitPlaying(player, "/media/${channelVideos[1]["id"].asLong}.mp4", videos[1])
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/${channelVideos[2]["id"].asLong}.mp4", videos[2])
    }
}
