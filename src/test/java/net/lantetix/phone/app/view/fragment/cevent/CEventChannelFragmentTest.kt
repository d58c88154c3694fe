/*
 * Walks from the launcher to MainPageActivity, switches to the bottom bar's 影音 page and opens the
 * first event in events.json that has tabs. For each tab it checks that every sub channel's title
 * is shown with the title of its first video, looking video titles up by id in news.json, and that
 * the event's title is shown too. It then returns to the first tab, plays the first sub channel's
 * first video and swipes to its second. The find and click helpers tap the nearest clickable
 * ancestor of a visible TextView with exactly the given text.
 */
package net.lantetix.phone.app.view.fragment.cevent

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.app.view.activity.MainPageActivity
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

/**
 * On the video page the user opens an event tab: the event's header and the sub channels of its tabs, with their videos;
 * a tapped video plays, a swipe plays the next of its sub channel.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CEventChannelFragmentTest {

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, so the NewsApiStandIn started in the test is
        // stopped again.
        NewsApiStandIn.stop()
    }

    @Test
    fun eventTabShowsItsSubChannelsAndVideos() {
        // The property is set before the launch so the app already sees the address when it
        // starts.
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        var activity: Activity = LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Up to four hops. Each takes the activity started by the current one or by the
        // application; otherwise it calls skipOrBack, settles and retries, and next!! fails the
        // test if nothing started.
        for (i in 0 until 4) {
            if (activity is MainPageActivity) break
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                ?: run { LaunchApp.skipOrBack(activity); LaunchApp.settle(3); shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            activity = LaunchApp.start(next!!)
        }
        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        // Maps each video id to its title. If an id appears twice, the later entry wins.
        val videos = data.getAsJsonArray("videos").associate { it.asJsonObject["id"].asLong to it.asJsonObject["title"].asString }
        val events = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/events.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonArray }.map { it.asJsonObject }
        // Events without a tabs key are passed over, and first throws if no event has one.
        val event = events.first { it.has("tabs") }
        click(activity.findViewById<View>(R.id.shortcut_bar), "影音")
        // The event's tab only appears once the 影音 page has loaded, so this waits up to ten
        // settles for its name before tapping it in the app bar.
        for (i in 0 until 10) if (event["name"].asString !in LaunchApp.texts(activity.window.decorView)) LaunchApp.settle(1)
        click(activity.findViewById<View>(R.id.et_app_bar_layout), event["name"].asString)
        // Each tab of the event in turn (the first has the focus): its sub channels, each a row starting with its first video
        for ((n, tab) in event.getAsJsonArray("tabs").map { it.asJsonObject }.withIndex()) {
            // The first tab is already selected when the event opens, so only the later tabs are
            // tapped.
            if (n > 0) click(activity, tab["title"].asString)
            val subs = tab.getAsJsonArray("subtabs").map { it.asJsonObject }
            // Titles alternate between a sub channel and its first video. For example, subtabs [A
            // with videos [5, 6]] give ["A", title of 5]. getValue throws if the id is missing
            // from news.json.
            val expected = subs.flatMap { sub -> listOf(sub["title"].asString, videos.getValue(sub.getAsJsonArray("videos")[0].asLong)) }
            for (i in 0 until 10) if (!LaunchApp.texts(activity.window.decorView).containsAll(expected)) LaunchApp.settle(1)
            val texts = LaunchApp.texts(activity.window.decorView)
            // The event's title is added because the event's header stays shown above every tab.
            assertTrue("${tab["title"]}: $expected in $texts", texts.containsAll(expected + event["title"].asString))
        }

        // Back on the first tab the user taps its first sub channel's first video: the player opens on it, and a swipe
        // moves to the next one of that sub channel
        val tab = event.getAsJsonArray("tabs")[0].asJsonObject
        // The loop leaves the last tab selected, so the first tab is tapped again before its video
        // is looked up.
        click(activity, tab["title"].asString)
        // Both ids[0] and ids[1] are used below, so the first sub channel needs at least two
        // videos.
        val ids = tab.getAsJsonArray("subtabs")[0].asJsonObject.getAsJsonArray("videos").map { it.asLong }
        for (i in 0 until 10) if (videos.getValue(ids[0]) !in LaunchApp.texts(activity.window.decorView)) LaunchApp.settle(1)
        val player = PlayerChecks.tapVideo(activity, videos.getValue(ids[0]))
        PlayerChecks.waitPlaying(player, "/media/${ids[0]}.mp4", videos.getValue(ids[0]))
        // The swipe target is position 1, matching ids[1], the next video of the same sub channel.
        PlayerChecks.swipeTo(player, 1)
        PlayerChecks.waitPlaying(player, "/media/${ids[1]}.mp4", videos.getValue(ids[1]))
    }

    private fun find(v: View, text: String): View? = when {
        // A view that is not VISIBLE is skipped together with its subtree. The first exact text
        // match in depth-first order wins.
        v.visibility != View.VISIBLE -> null
        (v as? TextView)?.text?.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    private fun click(root: View, text: String) {
        var v: View? = find(root, text)
        // The loop climbs until it reaches a clickable ancestor. If there is none, v is null and
        // the test stops at v!!.
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
        // Settles so the tapped tab or page has loaded before the next lookup.
        LaunchApp.settle(2)
    }
}
