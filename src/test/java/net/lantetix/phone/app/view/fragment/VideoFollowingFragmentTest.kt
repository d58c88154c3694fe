package net.lantetix.phone.app.view.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.app.view.activity.ProgramInfoActivity
import net.lantetix.phone.kotlin.extension.getEntryArgs
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A logged-in member follows a program on its page; 影音's 我的追蹤 then shows that program's videos, and the program in the
 * bar above them, whose tap opens its page; a tapped video plays.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoFollowingFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun followedProgramsVideosShowUnderMyFollowing() {
        val main = LaunchApp.walk(login = "reader01@example.test" to "demo1234")
        LaunchApp.followProgram(main, 301, "虛構新聞台")

        val videos = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/news.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }.getAsJsonArray("videos")
            .map { it.asJsonObject }.filter { it["program_id"].asLong == 301L }
            .sortedByDescending { it["on_line"].asLong }
        val titles = videos.map { it["title"].asString }
        assertTrue(LaunchApp.tap(main.findViewById(R.id.shortcut_bar), "影音"))
        LaunchApp.settle(2)
        assertTrue(LaunchApp.waitFor(60) { LaunchApp.tap(main.findViewById(R.id.et_app_bar_layout), main.getString(R.string.bobuting_following)) })
        val frame = (main as FragmentActivity).supportFragmentManager.fragments.first { it is LiveFrameFragment }
        val following = frame.childFragmentManager.fragments.first { it is VideoFollowingFragment }.requireView()
        assertTrue(LaunchApp.texts(following).toString(), LaunchApp.waitFor(60) { LaunchApp.texts(following).filter { it in titles } == titles })

        // the followed program stands in the bar above the list; its tap opens the program's page
        val bar = following.findViewById<View>(R.id.following_bar)
        assertTrue(LaunchApp.texts(following).toString(), LaunchApp.waitFor(60) { "虛構新聞台" in LaunchApp.texts(bar) })
        assertTrue(bar.height > 0 && bar.bottom <= following.findViewById<View>(R.id.refresh_layout).top)
        while (shadowOf(main).nextStartedActivity != null) Unit
        assertTrue(LaunchApp.tap(bar, "虛構新聞台"))
        LaunchApp.settle(1)
        val program = shadowOf(main).nextStartedActivity
        assertEquals(ProgramInfoActivity::class.java.name, program?.component?.className)
        assertEquals(301L, program.extras.getEntryArgs<ProgramInfoActivity.EntryArgs>().programId)

        // a followed video tapped opens the player on it, and a swipe moves to the next one of the list
        val player = PlayerChecks.tapVideo(main, titles[1])
        PlayerChecks.waitPlaying(player, "/media/${videos[1]["id"].asLong}.mp4", titles[1])
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/${videos[2]["id"].asLong}.mp4", titles[2])
    }
}
