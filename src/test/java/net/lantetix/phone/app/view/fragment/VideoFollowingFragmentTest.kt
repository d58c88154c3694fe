package net.lantetix.phone.app.view.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
 * A logged-in member with nothing followed picks 新聞 and 生活 in 影音's 我的追蹤 type picker and saves; 我的追蹤 then shows
 * the followed programs' videos, and both programs in the bar above them, whose tap opens the program's page (霧島美食週記's
 * with no videos); a tapped video plays.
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

        // nothing followed yet: the type picker; the member picks 新聞 and 生活 and saves
        assertTrue(LaunchApp.waitFor(60) { PlayerChecks.frame(main); PlayerChecks.tapText(main, "新聞") })
        // the bar that holds the save button is drawn white, in the theme's surface colour, not in its text colour
        val save = PlayerChecks.nodes(main.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == main.getString(R.string.video_following_save_button) } }
        val shot = Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888)
        main.window.decorView.draw(Canvas(shot))
        assertEquals(Color.WHITE, shot.getPixel(2, save.boundsInWindow.center.y.toInt()))
        LaunchApp.settle(1)
        PlayerChecks.frame(main)
        assertTrue(PlayerChecks.tapText(main, "生活"))
        LaunchApp.settle(1)
        PlayerChecks.frame(main)
        assertTrue(PlayerChecks.tapText(main, main.getString(R.string.video_following_save_button)))
        assertTrue(LaunchApp.texts(following).toString(), LaunchApp.waitFor(60) { LaunchApp.texts(following).filter { it in titles } == titles })

        // the followed program stands in the bar above the list; its tap opens the program's page
        val bar = following.findViewById<View>(R.id.following_bar)
        assertTrue(LaunchApp.texts(following).toString(), LaunchApp.waitFor(60) { LaunchApp.texts(bar).containsAll(listOf("虛構新聞台", "霧島美食週記")) })
        assertTrue(bar.height > 0 && bar.bottom <= following.findViewById<View>(R.id.refresh_layout).top)
        while (shadowOf(main).nextStartedActivity != null) Unit
        assertTrue(LaunchApp.tap(bar, "虛構新聞台"))
        LaunchApp.settle(1)
        val program = shadowOf(main).nextStartedActivity
        assertEquals(ProgramInfoActivity::class.java.name, program?.component?.className)
        assertEquals(301L, program.extras.getEntryArgs<ProgramInfoActivity.EntryArgs>().programId)
        // 霧島美食週記, which has no videos, opens its page too: the program's answer lists none
        assertTrue(LaunchApp.tap(bar, "霧島美食週記"))
        LaunchApp.settle(1)
        val page = LaunchApp.start(shadowOf(main).nextStartedActivity)
        val empty = page.window.decorView
        assertTrue(LaunchApp.texts(empty).toString(), LaunchApp.waitFor(60) { main.getString(R.string.no_data) in LaunchApp.texts(empty) })
        assertTrue(LaunchApp.texts(empty).toString(), "霧島美食週記" in LaunchApp.texts(empty) && LaunchApp.texts(empty).none { it in titles })
        page.finish()

        // a followed video tapped opens the player on it, and a swipe moves to the next one of the list
        val player = PlayerChecks.tapVideo(main, titles[1])
        PlayerChecks.waitPlaying(player, "/media/${videos[1]["id"].asLong}.mp4", titles[1])
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/${videos[2]["id"].asLong}.mp4", titles[2])
    }
}
