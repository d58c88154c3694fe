/*
 * Launches the app from its launcher intent, steps through whatever screens come before
 * MainPageActivity, then opens the news tab 「影音」 and checks it against the videos that the
 * news.json resource beside NewsApiStandIn assigns to that channel. The second listed video is
 * tapped, and the player must play it, then the third after a swipe. The private find and click
 * helpers look up a visible TextView by its exact text and tap its nearest clickable ancestor.
 */
package net.lantetix.phone.app.view.fragment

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On the news page the user opens the video tab 「影音」: it lists the channel's videos; a tapped one plays, a swipe plays the next. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoNewsFragmentTest {

    @After
    fun tearDown() {
        // JUnit runs this after every test, whether it passes or fails, so each
        // NewsApiStandIn.start in a test is matched by a stop.
        NewsApiStandIn.stop()
    }

    @Test
    fun videoTabListsTheChannelsVideos() {
        // The address returned by start() is stored under PROPERTY before the app is launched
        // below, so any code that reads the property at start-up already sees it.
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        // Granting these permissions in advance makes the app's checks for them pass without a
        // permission dialog appearing in the middle of the walk.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        var activity: Activity = LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // At most four hops. Each hop takes the next activity started by the current activity, or
        // else by the application. If there is none, it calls skipOrBack, settles and looks again;
        // next!! then fails the test if still nothing was started.
        for (i in 0 until 4) {
            if (activity is MainPageActivity) break
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                ?: run { LaunchApp.skipOrBack(activity); LaunchApp.settle(3); shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            activity = LaunchApp.start(next!!)
        }
        val data = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
        // Other channels titled 影音 with a different menu value are skipped, and first throws if no
        // channel matches, which ends the test early.
        val channel = data.getAsJsonArray("channels").map { it.asJsonObject }.first { it["title"].asString == "影音" && it["menu"].asInt == 1 }
        // The videos keep their order from news.json, and indices 1 and 2 are used below, so the
        // channel needs at least three videos.
        val channelVideos = data.getAsJsonArray("videos").map { it.asJsonObject }
            .filter { it["channel"].asLong == channel["id"].asLong }
        val videos = channelVideos.map { it["title"].asString }

        // The user taps the 「影音」 tab among the news tabs (not the bottom bar's 「影音」)
        click(activity.findViewById<View>(R.id.et_app_bar_layout), "影音")
        // This waits one settle at a time, up to ten times, only while none of the titles is shown
        // yet. The assertion below then requires every one of them.
        for (i in 0 until 10) if (videos.none { it in LaunchApp.texts(activity.window.decorView) }) LaunchApp.settle(1)
        val texts = LaunchApp.texts(activity.window.decorView)
        assertTrue("videos of 影音 in $texts", videos.all { it in texts })
        assertFalse(texts.toString(), activity.getString(R.string.something_error) in texts)

        // The user taps the second video: the player opens on it, and a swipe moves to the next one of the list
        val player = PlayerChecks.tapVideo(activity, videos[1])
        // The expected path is built from the video's id, so a video with id 9002 must play
        // "/media/9002.mp4".
        PlayerChecks.waitPlaying(player, "/media/${channelVideos[1]["id"].asLong}.mp4", videos[1])
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/${channelVideos[2]["id"].asLong}.mp4", videos[2])
    }

    /**
     * This is a depth-first search that returns the first match in child order. A view that is not
     * VISIBLE is skipped together with its whole subtree, and a match needs the TextView's full
     * text to be equal to the given text.
     */
    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        (v as? TextView)?.text?.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Searches the activity's decor view, so the whole window is covered.
     */
    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    private fun click(root: View, text: String) {
        var v: View? = find(root, text)
        // The matched text is often not clickable itself, so the loop climbs parents until it
        // reaches a clickable one. If no ancestor is clickable, v becomes null and the test stops
        // at v!!.
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
        // The two settles let the tap's result load before the caller inspects the screen.
        LaunchApp.settle(2)
    }
}
