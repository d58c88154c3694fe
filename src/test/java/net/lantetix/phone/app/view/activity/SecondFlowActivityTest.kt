package net.lantetix.phone.app.view.activity

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On 活動 the user taps a campaign of type 「a」: the second flow opens with its channels as tabs and the first one's news; a tapped tab shows that channel's news. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SecondFlowActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun aCampaignOpensItsChannelsInTheSecondFlow() {
        val main = LaunchApp.walk()
        fun json(name: String) = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/$name.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)) }
        // the shown menu of type 「a」 that is none of the main page's own pages
        val pages = LaunchApp.texts(main.findViewById(R.id.shortcut_bar))
        val menu = json("menu").asJsonArray.map { it.asJsonObject }
            .first { it["type"].asString == "a" && it["display"].asBoolean && it["title"].asString !in pages }
        val news = json("news").asJsonObject
        val tabs = news.getAsJsonArray("channels").map { it.asJsonObject }.filter { it["menu"].asLong == menu["id"].asLong }
        fun titles(i: Int) = news.getAsJsonArray("news").map { it.asJsonObject }
            .filter { it["channel"].asLong == tabs[i]["id"].asLong }.map { it["title"].asString }

        // The user opens 活動, scrolls down to the campaign's card and taps it
        assertTrue(LaunchApp.tap(main.findViewById<View>(R.id.shortcut_bar), "活動"))
        var card: View? = null
        LaunchApp.waitFor(30) {
            card = find(main.window.decorView) { it.contentDescription == menu["title"].asString }
            card != null || false.also { (find(main.window.decorView) { it.id == R.id.list } as? RecyclerView)?.scrollBy(0, 400) }
        }
        while (card != null && !card!!.isClickable) card = card!!.parent as? View
        assertTrue(card!!.performClick())
        LaunchApp.settle(1)
        val flow = LaunchApp.start(shadowOf(main).nextStartedActivity)
        assertTrue(flow is SecondFlowActivity)

        // Its channels show as tabs, the first channel's news on the current page
        val pager = flow.findViewById<ViewPager>(R.id.et_view_pager)
        val page = { pager.adapter?.let { (it.instantiateItem(pager, pager.currentItem) as Fragment).view } }
        val shown = { channel: Int -> page()?.let { p -> LaunchApp.texts(p).count { it in titles(channel) } } ?: 0 }
        LaunchApp.waitFor(60) { shown(0) >= 2 }
        LaunchApp.show(flow, "second-flow")
        val tabBar = LaunchApp.texts(flow.findViewById(R.id.et_tab_layout))
        assertTrue(tabBar.toString(), tabBar.containsAll(tabs.map { it["title"].asString }))
        assertTrue(shown(0) >= 2)

        // It taps the second channel's tab: that channel's news shows instead
        assertTrue(LaunchApp.tap(flow.findViewById(R.id.et_tab_layout), tabs[1]["title"].asString))
        LaunchApp.waitFor(60) { pager.currentItem == 1 && shown(1) >= 2 }
        assertTrue(pager.currentItem == 1 && shown(1) >= 2)
    }

    private fun find(v: View, match: (View) -> Boolean): View? = when {
        v.visibility != View.VISIBLE -> null
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }
}
