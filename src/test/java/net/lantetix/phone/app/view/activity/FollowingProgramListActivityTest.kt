/*
 * Logs a member in, makes them follow program 301, and reaches the 全部 link under 我的追蹤 in the 影音
 * section. tapAll runs twice: it waits for the link to be shown and clickable, drains earlier
 * started intents, taps it and starts FollowingProgramListActivity by hand. A row tap must start
 * ProgramInfoActivity for program 301. After that come an unfollow, a back press and the list's
 * result handed back to the main activity, and the list opened by the second tapAll must then
 * leave the program out.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.LiveFrameFragment
import net.lantetix.phone.app.view.fragment.VideoFollowingFragment
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.widget.etview.impl.EtToggleView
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
 * A member who follows a program taps 全部 on 我的追蹤: the followed programs are listed, a row opens that program's page;
 * an unfollow there reloads 我的追蹤 on return, so that 全部 then lists the program no more.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FollowingProgramListActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun allOnMyFollowingListsFollowedProgramsAndOpensOne() {
        val main = LaunchApp.walk(login = "reader01@example.test" to "demo1234")
        LaunchApp.followProgram(main, 301, "虛構新聞台")

        // 影音 → 我的追蹤 → 全部
        assertTrue(LaunchApp.tap(main.findViewById(R.id.shortcut_bar), "影音"))
        LaunchApp.settle(2)
        // The 我的追蹤 text comes from the string resource, and the tap is retried inside waitFor
        // because the tab may not be there yet.
        assertTrue(LaunchApp.waitFor(60) { LaunchApp.tap(main.findViewById(R.id.et_app_bar_layout), main.getString(R.string.bobuting_following)) })
        // first throws when no matching fragment is attached, so a missing LiveFrameFragment or
        // VideoFollowingFragment ends the test here.
        val frame = (main as FragmentActivity).supportFragmentManager.fragments.first { it is LiveFrameFragment }
        val following = frame.childFragmentManager.fragments.first { it is VideoFollowingFragment }.requireView()
        val all = following.findViewById<View>(R.id.all)
        fun tapAll(): Pair<Intent, Activity> {
            assertTrue(LaunchApp.waitFor(60) { all.isShown && all.hasOnClickListeners() })
            // Empties the main activity's queue of earlier started intents, so the intent read
            // after the tap is the one 全部 started.
            while (shadowOf(main).nextStartedActivity != null) Unit
            // the user taps the word 全部
            assertTrue(LaunchApp.tap(following, "全部"))
            LaunchApp.settle(1)
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(FollowingProgramListActivity::class.java.name, intent?.component?.className)
            // The intent is returned too, so the list's result can later be delivered for it
            // through receiveResult.
            return intent to LaunchApp.start(intent)
        }
        val (intent, list) = tapAll()
        assertTrue(LaunchApp.texts(list.window.decorView).toString(), "虛構新聞台" in LaunchApp.texts(list.window.decorView))

        // the user taps the program's row: its page opens
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == "虛構新聞台") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // find walks the view tree depth first and returns the first TextView whose text equals
        // the program name; the list must hold it, or this throws.
        var row = find(list.window.decorView)!!
        // Climbs from the text to the nearest ancestor with a click listener, which is where a tap
        // on the text would be handled.
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
        LaunchApp.settle(1)
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(ProgramInfoActivity::class.java.name, opened.component?.className)
        // The program page's entry arguments must carry id 301, the program followed at the start.
        assertEquals(301L, opened.extras.getEntryArgs<ProgramInfoActivity.EntryArgs>().programId)

        // the member unfollows it on the list and goes back: 我的追蹤 reloads, and 全部 lists it no more
        val toggle = list.findViewById<EtToggleView>(R.id.toggle_view)
        toggle.performClick()
        // Waits until the toggle reads as off before leaving the page.
        assertTrue(LaunchApp.waitFor(60) { !toggle.isToggled })
        LaunchApp.settle(1)
        @Suppress("DEPRECATION")
        list.onBackPressed()
        // Robolectric does not deliver activity results by itself, so the list's result code and
        // intent are handed to the main activity for the intent that started the list.
        shadowOf(main).receiveResult(intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        LaunchApp.settle(2)
        val again = tapAll().second
        assertTrue(LaunchApp.texts(again.window.decorView).toString(), "虛構新聞台" !in LaunchApp.texts(again.window.decorView))
    }
}
