package net.lantetix.phone

import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.app.view.activity.MainPageActivity
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the launcher, past member login (skipped), the main page shows the news API's channels and news titles; a returning user's launch reaches it too. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchFlowTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun launchReachesMainPageWithChannelsAndNewsAlsoForAReturningUser() {
        val activity = LaunchApp.walk()
        assertTrue("reached ${activity.javaClass.simpleName}", activity is MainPageActivity)

        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        val channel = data.getAsJsonArray("channels")[0].asJsonObject
        val newsTitles = data.getAsJsonArray("news").map { it.asJsonObject }
            .filter { it["channel"].asLong == channel["id"].asLong }.map { it["title"].asString }
        val texts = LaunchApp.texts(activity.window.decorView)
        assertTrue("channel ${channel["title"]} in $texts", channel["title"].asString in texts)
        assertTrue("a news title of the channel in $texts", texts.any { it in newsTitles })

        // launched again, as a returning user with the state the first launch stored
        val again = LaunchApp.walk()
        assertTrue("reached ${again.javaClass.simpleName}", again is MainPageActivity)
        val shown = LaunchApp.texts(again.window.decorView)
        assertTrue("channel ${channel["title"]} in $shown", channel["title"].asString in shown)
    }
}
