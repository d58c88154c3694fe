package net.lantetix.phone.app.view.activity

import android.content.Intent
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main page opens a menu of type 「a」 in the second flow (as its clickCampaign does): under the menu's title the channel pager shows the focus channel's news. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SecondFlowActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun aMenuShowsItsChannelNews() {
        val main = LaunchApp.walk()
        fun json(name: String) = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/$name.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)) }
        val menu = json("menu").asJsonArray.map { it.asJsonObject }.first { it["id"].asLong == 1L }
        val bean = MenuCampaignBean(1, "a", 0, menu["title"].asString, true,
            menu["url"].asString.replace("{base}/", System.getProperty(NewsApiStandIn.PROPERTY)), true, "", "")
        val news = json("news").asJsonObject
        val tabs = news.getAsJsonArray("channels").map { it.asJsonObject }.filter { it["menu"].asLong == 1L }
        val titles = news.getAsJsonArray("news").map { it.asJsonObject }
            .filter { it["channel"].asLong == tabs[0]["id"].asLong }.map { it["title"].asString }

        val flow = LaunchApp.start(Intent(main, SecondFlowActivity::class.java).putExtra("net.lantetix.phone.DataBean", bean))
        val list = { LaunchApp.texts(flow.findViewById(R.id.et_view_pager)) }
        LaunchApp.waitFor(60) { list().count { it in titles } >= 2 }
        LaunchApp.show(flow, "second-flow")
        val shown = LaunchApp.texts(flow.window.decorView)
        assertTrue(shown.toString(), menu["title"].asString in shown)
        assertTrue(list().toString(), list().count { it in titles } >= 2)
    }
}
