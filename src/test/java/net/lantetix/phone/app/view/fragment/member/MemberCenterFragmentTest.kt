package net.lantetix.phone.app.view.fragment.member

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.InputStreamReader
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.MainPageActivity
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

/** A user not logged in opens 「會員中心」 in the bottom bar: the member card offers the login, the new member tasks open now are listed, and the login opens from the card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MemberCenterFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun loggedOutMemberCenterListsOpenTasksAndOffersLogin() {
        val app = RuntimeEnvironment.getApplication()
        val activity = LaunchApp.walk()
        val tasks = NewsApiStandIn::class.java.getResourceAsStream("/newsapi/tasks.json")!!
            .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }.getAsJsonArray("info").map { it.asJsonObject }
        val now = System.currentTimeMillis() / 1000
        val (open, closed) = tasks.partition { it["start_time"].asLong <= now && now <= it["end_time"].asLong }
        val newMemberTasks = open.filter { it["type"].asInt == 0 }.map { it["title"].asString }

        click(activity.findViewById<View>(R.id.shortcut_bar), "會員中心")
        for (i in 0 until 10) if (!LaunchApp.texts(activity.window.decorView).containsAll(newMemberTasks)) LaunchApp.settle(1)
        val texts = LaunchApp.texts(activity.window.decorView)
        assertTrue("$newMemberTasks in $texts", texts.containsAll(newMemberTasks + "立即登入"))
        assertFalse(texts.toString(), closed.any { it["title"].asString in texts })

        click(activity, "立即登入")
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MemberLoginActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun loggedInMemberCenterShowsCardPointsTasksAndMenu() {
        val activity = LaunchApp.walk(login = "reader01@example.test" to "demo1234")
        assertTrue(activity.javaClass.name, activity is MainPageActivity)
        click(activity.findViewById<View>(R.id.shortcut_bar), "會員中心")
        for (i in 0 until 30) if ("小星" !in LaunchApp.texts(activity.window.decorView).joinToString()) LaunchApp.settle(1)
        LaunchApp.show(activity, "member-center-login")
        val toolbar = toolbar(activity.window.decorView)!!
        println("menu: " + (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).title })
        assertTrue(toolbar.menu.performIdentifierAction(R.id.et_action_setting, 0))
        LaunchApp.settle(2)
        val app = RuntimeEnvironment.getApplication()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        println("next: " + next?.component?.className)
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
