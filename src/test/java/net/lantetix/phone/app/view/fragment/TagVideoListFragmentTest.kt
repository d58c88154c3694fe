package net.lantetix.phone.app.view.fragment

import android.app.Activity
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A tag tapped in the player opens the list of the videos that carry it; a video tapped there opens the player on it, and a swipe moves to the next of the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TagVideoListFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun tagPageListsTheTaggedVideos() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the player's tag overlay does
        page.startActivity(VideoFrameActivity.newIntent(page, VideoFrameActivity.EntryArgs.TagVideoList("示範")))
        val tagPage = LaunchApp.start(shadowOf(page).nextStartedActivity)
        val root = tagPage.window.decorView
        for (i in 0 until 20) if ("【影音】雲朵公園空拍" !in LaunchApp.texts(root)) LaunchApp.settle(1)

        val shown = LaunchApp.texts(root)
        assertTrue(shown.toString(), "示範" in shown)
        assertTrue(shown.toString(), "【影音】雲朵公園空拍" in shown && "【影音】紙飛機大賽精華" in shown)

        // The user taps a video of the list: the player opens on it, and a swipe moves to the next one of the list
        val player = PlayerChecks.tapVideo(tagPage, "【影音】紙飛機大賽精華")
        assertTrue(player.javaClass.name, player is VideoFrameActivity)
        PlayerChecks.waitPlaying(player, "/media/9002.mp4", "【影音】紙飛機大賽精華")
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")
    }
}
