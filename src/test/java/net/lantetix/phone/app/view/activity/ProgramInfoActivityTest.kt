package net.lantetix.phone.app.view.activity

import android.app.Activity
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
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

/** A video's program link opens the program page, which lists the program's videos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramInfoActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun programPageListsTheProgramsVideos() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as the video list's program overlay does
        page.startActivity(
            ProgramInfoActivity.newIntent(
                page,
                ProgramInfoActivity.EntryArgs(programId = 301, programName = "虛構新聞台", ga4Referrer = Ga4ProgramReferrer.VideoContentList)
            )
        )
        val program = LaunchApp.start(shadowOf(page).nextStartedActivity)
        val root = program.window.decorView
        for (i in 0 until 20) if ("【影音】星河夜市美食巡禮" !in LaunchApp.texts(root)) LaunchApp.settle(1)

        val shown = LaunchApp.texts(root)
        assertTrue(shown.toString(), "【影音】星河夜市美食巡禮" in shown)
        assertTrue(shown.toString(), "【影音】雲朵公園空拍" in shown)

        // The user taps a video of the program: the player opens on it, and a swipe moves to the next one
        val player = PlayerChecks.tapVideo(program, "【影音】紙飛機大賽精華")
        PlayerChecks.waitPlaying(player, "/media/9002.mp4", "【影音】紙飛機大賽精華")
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")
    }
}
