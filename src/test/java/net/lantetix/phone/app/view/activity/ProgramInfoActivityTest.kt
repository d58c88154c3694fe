package net.lantetix.phone.app.view.activity

import android.app.Activity
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.view.PlayerChecks
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import newsapi.standin.NewsApiStandIn
import net.lantetix.phone.R
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.data.bean.toFollowingProgramInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A video's program link opens the program page, which shows the programme's name (once), description and picture and lists the program's videos; a member follows and unfollows it there; a video tapped there opens the player on it, where the member bookmarks it (listed in 我的收藏's 影音) and cancels it (the list is empty). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramInfoActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun programPageListsTheVideosAndAMemberFollowsIt() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // a member logs in
        val login = LaunchApp.start(android.content.Intent(app, MemberLoginActivity::class.java))
        login.findViewById<android.widget.EditText>(R.id.account_edit_text).setText("reader01@example.test")
        login.findViewById<android.widget.EditText>(R.id.password_edit_text).setText("demo1234")
        login.findViewById<android.view.View>(R.id.login_btn).performClick()
        for (i in 0 until 20) if (!login.isFinishing) LaunchApp.settle(1)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        while (shadowOf(page).nextStartedActivity != null) Unit
        // as the video list's program overlay does
        page.startActivity(
            ProgramInfoActivity.newIntent(
                page,
                ProgramInfoActivity.EntryArgs(programId = 301, programName = "虛構新聞台", ga4Referrer = Ga4ProgramReferrer.VideoContentList)
            )
        )
        val program = LaunchApp.start(shadowOf(page).nextStartedActivity)
        val root = program.window.decorView
        for (i in 0 until 20) if ("【影音】紙飛機大賽精華" !in LaunchApp.texts(root)) LaunchApp.settle(1)
        val shown = LaunchApp.texts(root)
        assertTrue(shown.toString(), "【影音】雲朵公園空拍" in shown && "【影音】紙飛機大賽精華" in shown)
        // its header shows the programme's name and description, as the stand-in sends them, and its picture; the name
        // shows once above the list
        fun header() = program.findViewById<android.view.View>(R.id.collapsing_container)?.let(LaunchApp::texts)
        LaunchApp.waitFor(30) { header() == listOf("虛構新聞台", "每日整點新聞與現場連線（虛構節目）") }
        LaunchApp.show(program, "program-page")
        assertEquals(listOf("虛構新聞台", "每日整點新聞與現場連線（虛構節目）"), header())
        val appBar = LaunchApp.texts(program.findViewById(R.id.et_app_bar_layout))
        assertEquals(appBar.toString(), 1, appBar.count { it == "虛構新聞台" })
        val picture = program.findViewById<CircularPrefixView>(R.id.image)
        assertTrue(picture != null && picture.isShown && picture.width > 0 && picture.height > 0)
        // collapsed (the list scrolled up), the bar is the toolbar's light colour under the name and the arrow: nothing of
        // the header (backdrop, round picture, description) shows in it, as a row along its bottom edge tells
        val appBarLayout = program.findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.et_app_bar_layout)
        appBarLayout.setExpanded(false, false)
        LaunchApp.settle(1)
        LaunchApp.show(program, "program-page-collapsed")
        val bar = program.findViewById<android.view.View>(R.id.collapsing_toolbar)
        val drawn = android.graphics.Bitmap.createBitmap(bar.width, bar.height, android.graphics.Bitmap.Config.ARGB_8888)
        bar.draw(android.graphics.Canvas(drawn))
        assertEquals(listOf(program.getColor(R.color.toolbar_background)), (0 until bar.width).map { drawn.getPixel(it, bar.height - 4) }.distinct())
        appBarLayout.setExpanded(true, false)
        LaunchApp.settle(1)

        // the member follows the program: it is on the member's following list (what 我的追蹤 and FollowingProgramListActivity show)
        val toggle = program.findViewById<EtToggleView>(R.id.subscription_check_box_with_text)
        for (i in 0 until 20) if (toggle.visibility != android.view.View.VISIBLE) LaunchApp.settle(1)
        assertFalse(toggle.isToggled)
        assertEquals("追蹤", toggle.text.toString())
        val bookmarks = GlobalContext.get().get<IBookmarkRepository> { parametersOf("test") }
        fun followed() = runBlocking { bookmarks.getProgramListFlow().first().orEmpty().map { it.toFollowingProgramInfo() } }
        toggle.performClick()
        for (i in 0 until 20) if (followed().none { it.programId == 301L }) LaunchApp.settle(1)
        assertTrue(toggle.isToggled)
        assertTrue(followed().toString(), followed().any { it.programId == 301L })
        // and unfollows it, once the follow's answer is in (the page undoes only a follow it holds)
        LaunchApp.settle(2)
        toggle.performClick()
        for (i in 0 until 30) if (toggle.isToggled || followed().any { it.programId == 301L }) LaunchApp.settle(1)
        assertFalse(followed().toString(), followed().any { it.programId == 301L })
        assertFalse(toggle.isToggled)

        // The member taps a video of the program: the player opens on it, and a swipe moves to the next one of the program
        val player = PlayerChecks.tapVideo(program, "【影音】紙飛機大賽精華")
        PlayerChecks.waitPlaying(player, "/media/9002.mp4", "【影音】紙飛機大賽精華")
        PlayerChecks.swipeTo(player, 2)
        PlayerChecks.waitPlaying(player, "/media/9003.mp4", "【影音】企鵝寶寶第一次下水")

        // In the player the member taps 收藏 (the shown page's icon; the pages off screen are clipped away): 已收藏, and
        // 我的收藏's 影音 lists the video; a second tap: 已取消收藏, and the list is empty. The display draws the player's
        // frames meanwhile: its pages take a new state (the icon's) only when drawn
        fun tapBookmark(toast: String) {
            ShadowToast.reset()
            repeat(3) { PlayerChecks.frame(player); LaunchApp.settle(1) }
            fun icon() = PlayerChecks.nodes(player.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "bookmark"
                && it.boundsInRoot.width > 0 }
            assertTrue(LaunchApp.waitFor(30) { PlayerChecks.frame(player); icon() != null })
            icon()!!.config[SemanticsActions.OnClick].action!!()
            assertTrue(LaunchApp.waitFor(30) { PlayerChecks.frame(player); ShadowToast.getTextOfLatestToast() == toast })
        }
        fun videoBookmarks(shown: String): List<String> {
            val list = LaunchApp.start(android.content.Intent(app, BookmarkActivity::class.java))
            val tabs = list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
            tabs.getTabAt(1)!!.select()
            // (the pager scrolls to the tab as frames are drawn)
            val pager = list.findViewById<android.view.ViewGroup>(R.id.viewpager)
            fun page() = (0 until pager.childCount).map(pager::getChildAt).filter { it.left == pager.scrollX }.flatMap(LaunchApp::texts)
            LaunchApp.waitFor(30) { PlayerChecks.frame(list); shown in page() }
            return (LaunchApp.texts(tabs) + page()).also { list.finish() }
        }
        tapBookmark("已收藏")
        val listed = videoBookmarks("【影音】企鵝寶寶第一次下水")
        assertTrue(listed.toString(), "【影音】企鵝寶寶第一次下水" in listed && "影音(1)" in listed)
        tapBookmark("已取消收藏")
        val emptied = videoBookmarks("目前沒有收藏的內容")
        assertTrue(emptied.toString(), "目前沒有收藏的內容" in emptied && "【影音】企鵝寶寶第一次下水" !in emptied)

        // A program the server no longer has (its answer is 404): its page shows the error page and its reload button
        while (shadowOf(page).nextStartedActivity != null) Unit
        page.startActivity(ProgramInfoActivity.newIntent(page,
            ProgramInfoActivity.EntryArgs(programId = 999, programName = "停播節目", ga4Referrer = Ga4ProgramReferrer.VideoContentList)))
        val gone = LaunchApp.start(shadowOf(page).nextStartedActivity).window.decorView
        assertTrue(LaunchApp.texts(gone).toString(), LaunchApp.waitFor(30) {
            LaunchApp.texts(gone).containsAll(listOf(app.getString(R.string.something_error), app.getString(R.string.dlg_btn_reload))) })
    }
}
