package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.utils.EtIntent
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The member-tasks link opens the member center, which opens the task list with the news API's open tasks and their points;
 * its web page's login request, answered 「好」, opens member login; once logged in, the request hands the page a temp code,
 * and the member's tasks (on 會員中心 and under its 我的任務) show the locked daily tasks with the task that unlocks them; after a
 * logout, a member with finished tasks claims one under 我的任務: the reward card shows, the loading closes, the row no longer
 * reads 「領取」, a tap on the card's 「領取」 closes the card and back leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskListActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun taskListShowsTheOpenTasksAndTheirPoints() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // As DeepLinkUtil starts the main page for lantetix://member/tasks
        val intent = Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_DEEP_LINK)
        MainPageActivity.EntryBuilder.with(4).menuTypeToTaskList().into(intent)
        val main = LaunchApp.start(intent)
        var next: Intent? = null
        // the member's tasks show: in the task list where the page hands them on, else on the member centre's page
        var shown: android.app.Activity = main
        LaunchApp.waitFor {
            next = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next?.component?.className == TaskListActivity::class.java.name) shown = LaunchApp.start(next!!)
            "完成手機驗證" in LaunchApp.texts(shown.window.decorView)
        }

        val texts = LaunchApp.texts(shown.window.decorView).map { it.trim() }
        for (task in listOf("完成手機驗證", "+50", "填寫個人資料", "+30")) assertTrue("$task in $texts", task in texts)
        assertFalse(texts.toString(), "已結束的活動任務" in texts)

        // the list's web page asks the logged-out user to log in: the prompt's 「好」 opens member login
        val list = shown.findViewById<RecyclerView>(R.id.main_list)
        LaunchApp.waitFor(20) { list.scrollToPosition(list.adapter!!.itemCount - 1); LaunchApp.webView(list) != null }
        val page = LaunchApp.webView(list)!!
        fun askLogin() = LaunchApp.requestLogin(page)
        askLogin()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(LaunchApp.texts(prompt.window!!.decorView).toString(), "此功能需要登入會員，是否前往登入？" in LaunchApp.texts(prompt.window!!.decorView))
        assertTrue(LaunchApp.tap(prompt.window!!.decorView, "好"))
        LaunchApp.settle(1)
        val login = shadowOf(shown).nextStartedActivity
        assertEquals(MemberLoginActivity::class.java.name, login?.component?.className)

        // once the member has logged in, the page's login request hands it the member's temp code
        LaunchApp.logIn(LaunchApp.start(login!!), "reader01@example.test" to "demo1234")
        askLogin()
        val code = Regex("""javascript:push_member_code\("[^"]+", "[^"]+"\);""")
        assertTrue(shadowOf(page).lastLoadedUrl.toString(), LaunchApp.waitFor(30) { code.matches(shadowOf(page).lastLoadedUrl ?: "") })

        // the member opens 會員中心 again, then 我的任務: the member has no e-commerce account bound, so the daily tasks are
        // locked, each naming the task that unlocks it, on the centre's task rows and in the task list
        val locked = "完成「綁定電商帳號」後解鎖"
        fun seen(root: View, list: RecyclerView) = (locked in LaunchApp.texts(root)).also {
            if (!it) if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0)
        }
        val again = Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_DEEP_LINK)
        MainPageActivity.EntryBuilder.with(4).into(again)
        val member = LaunchApp.start(again) as FragmentActivity
        val centre = member.supportFragmentManager.fragments.first { it is MemberCenterFragment }.requireView()
        val centreList = centre.findViewById<RecyclerView>(R.id.list)
        assertTrue(LaunchApp.texts(centre).toString(), LaunchApp.waitFor(60) { seen(centre, centreList) })
        centreList.scrollToPosition(0)
        LaunchApp.settle(1)
        assertTrue(LaunchApp.tap(centre, "我的任務"))
        val mine = LaunchApp.start((shadowOf(member).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!)
        val rows = mine.findViewById<RecyclerView>(R.id.main_list)
        assertTrue(LaunchApp.texts(mine.window.decorView).toString(), LaunchApp.waitFor(60) { seen(mine.window.decorView, rows) })

        // the member logs out in 會員中心's 設定, and a member with an e-commerce account, phone verified and profile filled in
        // logs in from the centre's card
        @Suppress("DEPRECATION")
        mine.onBackPressed()
        assertTrue(LaunchApp.tapMenuItem(member, R.id.et_action_setting))
        val settings = LaunchApp.start((shadowOf(member).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!)
        val settingRows = settings.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(LaunchApp.waitFor(30) { settingRows.scrollToPosition(settingRows.adapter!!.itemCount - 1); LaunchApp.tap(settingRows, "登出") })
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        LaunchApp.settle(2)
        @Suppress("DEPRECATION")
        settings.onBackPressed()
        val centreAgain = LaunchApp.start(Intent(again))
        LaunchApp.tap(centreAgain.findViewById<View>(R.id.shortcut_bar), "會員中心")
        assertTrue(LaunchApp.texts(centreAgain.window.decorView).toString(), LaunchApp.waitFor(30) { LaunchApp.tap(centreAgain.window.decorView, "立即登入") })
        LaunchApp.logIn(LaunchApp.start((shadowOf(centreAgain).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!), "reader02@example.test" to "demo5678")
        assertTrue(LaunchApp.waitFor(60) { LaunchApp.tap(centreAgain.window.decorView, "我的任務") })
        val claim = LaunchApp.start((shadowOf(centreAgain).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!)
        val claimRows = claim.findViewById<RecyclerView>(R.id.main_list)

        // the member claims a finished task's reward with its row's 領取: the reward card 「已完成「…」」 shows over the page,
        // the loading closes and the task's row no longer reads 領取
        fun row(text: String) = (0 until claimRows.childCount).map { claimRows.getChildAt(it) }.firstOrNull { text in LaunchApp.texts(it) }
        assertTrue(LaunchApp.texts(claimRows).toString(), LaunchApp.waitFor(60) { row("領取") != null })
        val task = LaunchApp.texts(row("領取")!!).first()
        assertTrue(LaunchApp.tap(row("領取")!!, "領取"))
        fun card() = claim.findViewById<View>(R.id.point_task_reward_view)
        fun loading() = ShadowDialog.getShownDialogs().any { it.isShowing && "載入中…" in LaunchApp.texts(it.window!!.decorView) }
        assertTrue(LaunchApp.waitFor(60) { card()?.let { "已完成「$task」" in LaunchApp.texts(it) } == true })
        assertTrue("載入中… stays", LaunchApp.waitFor(30) { !loading() })
        assertTrue(LaunchApp.texts(claimRows).toString(), LaunchApp.waitFor(30) { row(task)?.let { "領取" in LaunchApp.texts(it) } != true })
        // a tap on the card's 領取 closes the card: the reward view leaves the window; back then leaves the page
        assertTrue(LaunchApp.tap(card()!!, "領取"))
        assertTrue("the card stays", LaunchApp.waitFor(30) { card() == null })
        @Suppress("DEPRECATION")
        claim.onBackPressed()
        LaunchApp.settle(1)
        assertTrue(claim.isFinishing)
    }
}
