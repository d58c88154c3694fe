package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.SubscriptionAdapter
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On the news page the user opens the 「生活」 tab: its sub channels show above the list, and a tapped one takes the focus highlight and shows its own news. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChannelFrameFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun aTappedSubChannelShowsItsOwnNews() {
        val activity = LaunchApp.walk()
        // The news API marks the news page's navi banner (活動專區) as not to be displayed: its area stays hidden
        val navi = activity.findViewById<View>(R.id.navi_container)
        assertTrue(LaunchApp.waitFor(30) { navi.visibility == View.GONE })
        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        val channels = data.getAsJsonArray("channels").map { it.asJsonObject }
        val tab = channels.first { it["title"].asString == "生活" }
        val subs = channels.filter { it.has("parent") && it["parent"].asLong == tab["id"].asLong }
        fun titles(channel: JsonObject) = data.getAsJsonArray("news").map { it.asJsonObject }
            .filter { it["channel"].asLong == channel["id"].asLong }.map { it["title"].asString }

        // The user taps the 「生活」 tab: its sub channels show (after the tab's own 「最新」)
        click(activity, "生活")
        for (i in 0 until 10) if (subs[0]["title"].asString !in LaunchApp.texts(activity.window.decorView)) LaunchApp.settle(1)
        val strip = activity.findViewById<ViewGroup>(R.id.subscription_view)
        assertTrue(LaunchApp.texts(strip).toString(), LaunchApp.texts(strip).containsAll(listOf("最新") + subs.map { it["title"].asString }))
        assertTrue(LaunchApp.texts(activity.window.decorView).any { it in titles(tab) })
        // the strip's adapter holds each of them under its own id, which it diffs them by
        val items = ((strip as RecyclerView).adapter as SubscriptionAdapter).list.orEmpty()
        assertEquals(items.map { it.id }, items.map { it.identifier })

        // It taps one sub channel, then the other: each takes the highlight, and the list shows that sub channel's own news
        for (sub in subs) {
            click(strip, sub["title"].asString)
            val own = titles(sub)
            val others = (subs + tab).filter { it !== sub }.flatMap { titles(it) }
            val shown = { LaunchApp.texts(activity.window.decorView) }
            LaunchApp.waitFor(60) { shown().any { it in own } && shown().none { it in others } }
            assertTrue(shown().toString(), shown().any { it in own } && shown().none { it in others })
            assertTrue(find(strip, sub["title"].asString)!!.isSelected)
            assertFalse(find(strip, "最新")!!.isSelected)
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
