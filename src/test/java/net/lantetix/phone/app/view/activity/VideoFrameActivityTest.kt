package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.helper.EtLauncher
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The player opened from a web page's related-video link plays the video, followed by its related ones; a searched video opens the player on it, and a swipe moves to the next result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoFrameActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun webRelatedVideoPlaysAndASearchedVideoOpensThePlayer() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program's start fetches the API list that the player's requests are built from
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        EtLauncher.launchWebVideoContentByVideoId(page, 9001, 1)
        val player = Robolectric.buildActivity(VideoFrameActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // the video's info comes from the stand-in on a background thread: the player gets it, with its title
        PlayerChecks.waitPlaying(player, "/media/9001.mp4", "【影音】雲朵公園空拍")
        // the pager holds the video, then the three related ones
        val pager = PlayerChecks.nodes(player.window.decorView).first { SemanticsActions.ScrollToIndex in it.config }
        assertEquals(4, pager.config[SemanticsProperties.CollectionInfo].rowCount)
        // the user taps the toolbar's mood icon and picks the first mood: it is sent, and the icon's count shows 1
        fun tagged(t: String) = PlayerChecks.nodes(player.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == t }
        fun tapTagged(t: String) = LaunchApp.waitFor(30) { PlayerChecks.frame(player); tagged(t)?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true }
        assertTrue(tapTagged("mood") && tapTagged("MoodIconItem"))
        fun moodCount() = tagged("mood")?.children?.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }?.joinToString { it.text }
        LaunchApp.waitFor(30) { PlayerChecks.frame(player); moodCount() == "1" }
        assertEquals("1", moodCount())

        // The user searches, turns to the results' 影音 tab and taps a video
        val search = LaunchApp.start(android.content.Intent(app, SearchActivity::class.java))
        search.findViewById<androidx.appcompat.widget.SearchView>(net.lantetix.phone.R.id.search_input).setQuery("影音", true)
        LaunchApp.settle(2)
        val tabs = search.findViewById<com.google.android.material.tabs.TabLayout>(net.lantetix.phone.R.id.result_tab_layout)
        tabs.getTabAt(1)!!.select()
        for (i in 0 until 30) if ("【影音】紙飛機大賽精華" !in LaunchApp.texts(search.window.decorView)) LaunchApp.settle(1)
        val searched = PlayerChecks.tapVideo(search, "【影音】紙飛機大賽精華")
        assertEquals(VideoFrameActivity::class.java, searched.javaClass)
        // the player opens on it, and a swipe moves to the next result
        PlayerChecks.waitPlaying(searched, "/media/9002.mp4", "【影音】紙飛機大賽精華")
        PlayerChecks.swipeTo(searched, 2)
        PlayerChecks.waitPlaying(searched, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")
    }
}
