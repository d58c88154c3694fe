package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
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

/** A web page's related-video link opens the video player on that video, followed by the videos related to it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoFrameActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun webRelatedVideoShowsTheVideoAndItsRelatedVideos() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program's start fetches the API list that the player's requests are built from
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        EtLauncher.launchWebVideoContentByVideoId(page, 9001, 1)
        val player = LaunchApp.start(shadowOf(page).nextStartedActivity)
        // the video's info comes from the stand-in on a background thread: wait for it as a user would
        for (i in 0 until 20) if ("【影音】雲朵公園空拍" !in texts(nodes(player))) LaunchApp.settle(1)

        assertTrue(texts(nodes(player)).toString(), "【影音】雲朵公園空拍" in texts(nodes(player)))
        // The user swipes through the pager: the video, then the three related ones
        val pager = nodes(player).first { SemanticsActions.ScrollToIndex in it.config }
        val count = pager.config[SemanticsProperties.CollectionInfo].rowCount
        assertEquals(4, count)
        val shown = (0 until count).flatMap { i ->
            pager.config[SemanticsActions.ScrollToIndex].action!!(i)
            LaunchApp.settle(1)
            texts(nodes(player))
        }
        for (title in listOf("【影音】紙飛機大賽精華", "【影音】企鵝寶寶第一次下水", "【影音】星河夜市美食巡禮")) {
            assertTrue("$title in $shown", title in shown)
        }
    }

    @Test
    fun searchedVideoPlaysAndASwipePlaysTheNextResult() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // The user searches, turns to the results' 影音 tab and taps a video
        val search = LaunchApp.start(android.content.Intent(app, SearchActivity::class.java))
        search.findViewById<androidx.appcompat.widget.SearchView>(net.lantetix.phone.R.id.search_input).setQuery("影音", true)
        LaunchApp.settle(2)
        val tabs = search.findViewById<com.google.android.material.tabs.TabLayout>(net.lantetix.phone.R.id.result_tab_layout)
        tabs.getTabAt(1)!!.select()
        for (i in 0 until 30) if ("【影音】紙飛機大賽精華" !in LaunchApp.texts(search.window.decorView)) LaunchApp.settle(1)
        val player = PlayerChecks.tapVideo(search, "【影音】紙飛機大賽精華")
        PlayerChecks.waitPlaying(player, "/media/9002.mp4", "【影音】紙飛機大賽精華")
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")
    }

    /** The semantics nodes of every Compose view in the activity's window. */
    private fun nodes(activity: Activity): List<SemanticsNode> = buildList {
        fun visit(n: SemanticsNode) {
            add(n)
            n.children.forEach { visit(it) }
        }
        fun walk(v: View) {
            (v as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { visit(it) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
    }

    private fun texts(nodes: List<SemanticsNode>): List<String> =
        nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
