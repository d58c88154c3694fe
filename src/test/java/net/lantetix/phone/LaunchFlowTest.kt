package net.lantetix.phone

import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.app.view.activity.FavoriteChannelActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the launcher, past member login (a member logs in), the main page shows the news API's channels and news titles;
 * the member's next launch reaches it too, through the channel picker since the member has no subscriptions yet.
 */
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
        val activity = LaunchApp.walk(login = "reader02@example.test" to "demo5678")
        assertTrue("reached ${activity.javaClass.simpleName}", activity is MainPageActivity)

        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        val channel = data.getAsJsonArray("channels")[0].asJsonObject
        val newsTitles = data.getAsJsonArray("news").map { it.asJsonObject }
            .filter { it["channel"].asLong == channel["id"].asLong }.map { it["title"].asString }
        val texts = LaunchApp.texts(activity.window.decorView)
        assertTrue("channel ${channel["title"]} in $texts", channel["title"].asString in texts)
        assertTrue("a news title of the channel in $texts", texts.any { it in newsTitles })

        // launched again, as the returning member with the state the first launch stored
        val screens = mutableListOf<String>()
        val again = LaunchApp.walk { screen, _ -> screens += screen.javaClass.simpleName }
        assertTrue("reached ${again.javaClass.simpleName}", again is MainPageActivity)
        assertTrue("the channel picker among $screens", FavoriteChannelActivity::class.java.simpleName in screens)
        val shown = LaunchApp.texts(again.window.decorView)
        assertTrue("channel ${channel["title"]} in $shown", channel["title"].asString in shown)
    }
}
