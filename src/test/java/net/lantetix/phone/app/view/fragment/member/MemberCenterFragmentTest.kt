package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.net.URL
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.GenericSettingsActivity
import net.lantetix.phone.app.view.activity.InviteCodeActivity
import net.lantetix.phone.app.view.activity.MemberLoginActivity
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
 * A user not logged in opens 「會員中心」 in the bottom bar: the member card offers the login and the first two new member tasks
 * open now are listed; after logging in from the card the member's card and tasks show, 「我的點數」 opens the news API's points
 * history page with the member's entry, the shortcut 「邀請好友」 opens the invite code page, and the menu's 「設定」 opens the settings.
 * There the member logs out, and a member with an e-commerce account logs in from the card; after 「領取」, the e-commerce
 * binding task's reward shows the reward card over the page: back closes it, her invite code card's share button shares her link,
 * the next back leaves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h960dp-xhdpi")
class MemberCenterFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberCenterOffersLoginThenShowsTheMembersCardAndMenu() {
        val app = RuntimeEnvironment.getApplication()
        val activity = LaunchApp.walk()
        val tasks = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/tasks.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }.getAsJsonArray("info").map { it.asJsonObject }
        val now = System.currentTimeMillis() / 1000
        val (open, closed) = tasks.partition { it["start_time"].asLong <= now && now <= it["end_time"].asLong }
        // the centre lists the first two of them (the larger sort first)
        val newMemberTasks = open.filter { it["type"].asInt == 0 }.sortedByDescending { it["sort"].asInt }.take(2).map { it["title"].asString }
        val bar = activity.findViewById<View>(R.id.shortcut_bar)

        click(bar, "會員中心")
        for (i in 0 until 10) if (!LaunchApp.texts(activity.window.decorView).containsAll(newMemberTasks)) LaunchApp.settle(1)
        var texts = LaunchApp.texts(activity.window.decorView)
        assertTrue("$newMemberTasks in $texts", texts.containsAll(newMemberTasks + "立即登入"))
        assertFalse(texts.toString(), closed.any { it["title"].asString in texts })

        // The user logs in from the card and comes back to 會員中心: the member's card, tasks and menu show
        click(activity, "立即登入")
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MemberLoginActivity::class.java.name, next?.component?.className)
        LaunchApp.logIn(LaunchApp.start(next!!), "reader01@example.test" to "demo1234")
        click(bar, "新聞")
        click(bar, "會員中心")
        // the card, then the new-member tasks (those the list has laid out on the screen)
        LaunchApp.waitFor { LaunchApp.texts(activity.window.decorView).let { t -> "小星" in t && newMemberTasks.any { it in t } } }
        LaunchApp.show(activity, "member-center-login")
        texts = LaunchApp.texts(activity.window.decorView)
        assertTrue(texts.toString(), "小星" in texts && newMemberTasks.any { it in texts } && texts.any { it.startsWith("最後更新") })
        assertFalse(texts.toString(), "立即登入" in texts)
        // 我的點數 opens the points history page in the browser: the stand-in's page, with the member's points
        click(activity, "我的點數")
        val history = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, history?.action)
        assertTrue(history!!.dataString, history.dataString!!.startsWith(NewsApiStandIn.start()))
        val page = URL(history.dataString).readText()
        assertTrue(page, "<h1>點數紀錄</h1>" in page && "<h2>小星：" in page)
        // a shortcut of type u (邀請好友), one the menu type map once left out, opens the invite code page
        LaunchApp.waitFor { "邀請好友" in LaunchApp.texts(activity.window.decorView) }
        click(activity, "邀請好友")
        val invite = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(InviteCodeActivity::class.java.name, invite?.component?.className)
        val toolbar = toolbar(activity.window.decorView)!!
        println("menu: " + (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).title })
        assertTrue(LaunchApp.tapMenuItem(activity, R.id.et_action_setting))
        val settings = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GenericSettingsActivity::class.java.name, settings?.component?.className)

        // the member logs out in 設定, and 阿霧, whose e-commerce account is bound, logs in from the card (her card's 最後更新
        // is not checked: it shows only when the list is rebuilt after the card's points load, which races)
        val settingsPage = LaunchApp.start(settings!!)
        val settingRows = settingsPage.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        assertTrue(LaunchApp.waitFor(30) { settingRows.scrollToPosition(settingRows.adapter!!.itemCount - 1); LaunchApp.tap(settingRows, "登出") })
        fun ok() = (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing }?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
        ok()
        LaunchApp.settle(2)
        @Suppress("DEPRECATION")
        settingsPage.onBackPressed()
        click(bar, "新聞")
        click(bar, "會員中心")
        assertTrue(LaunchApp.waitFor(30) { LaunchApp.tap(activity.window.decorView, "立即登入") })
        LaunchApp.logIn(LaunchApp.start((shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)!!), "reader02@example.test" to "demo5678")
        click(bar, "新聞")
        click(bar, "會員中心")
        // she claims a finished task's reward with 領取 (the app answers with an alert naming the task), then the
        // e-commerce binding task's with its 去完成: its reward shows the reward card over the page; back closes the card,
        // and the next back is the page's own
        fun card() = activity.findViewById<View>(R.id.point_task_reward_view)
        fun row(text: String) = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { text in LaunchApp.texts(it) } }
        assertTrue(LaunchApp.texts(activity.window.decorView).toString(), LaunchApp.waitFor(60) { "阿霧" in LaunchApp.texts(activity.window.decorView) && row("領取") != null })
        ok()
        click(activity, "領取")
        ok()
        assertTrue(LaunchApp.texts(activity.window.decorView).toString(), LaunchApp.waitFor(30) { row("綁定電商帳號") != null })
        click(row("綁定電商帳號")!!, "去完成")
        assertTrue(LaunchApp.waitFor(60) { card()?.let { "已完成「綁定電商帳號」" in LaunchApp.texts(it) } == true })
        ok()
        LaunchApp.settle(1)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue("the card stays", LaunchApp.waitFor(30) { card() == null })
        // her invite code card's share button shares her invite link
        fun share() = activity.findViewById<View>(R.id.share_button)?.takeIf { it.isShown }
        assertTrue(LaunchApp.waitFor(30) { activity.findViewById<ViewGroup>(R.id.list).scrollBy(0, 400); share() != null })
        share()!!.performClick()
        LaunchApp.settle(1)
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .any { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)?.contains("MIST1985") == true })
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        LaunchApp.settle(1)
        assertTrue(activity.isFinishing)
    }

    private fun toolbar(v: View): androidx.appcompat.widget.Toolbar? = v as? androidx.appcompat.widget.Toolbar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { toolbar(g.getChildAt(it)) } }

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        (v as? TextView)?.text?.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    private fun click(root: View, text: String) {
        var v: View? = find(root, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
        LaunchApp.settle(2)
    }
}
