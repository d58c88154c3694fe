package net.lantetix.phone.app.view.fragment.member

import android.view.View
import android.widget.TextView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A logged-in member whose profile is filled in claims the task's reward (領取) in 會員中心: the points shown go up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h960dp-xhdpi")
class MemberTaskRewardTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberClaimsAFinishedTasksReward() {
        val main = LaunchApp.walk(login = "reader02@example.test" to "demo5678")
        LaunchApp.tap(main.findViewById<View>(R.id.shortcut_bar), "會員中心")
        fun points() = main.findViewById<TextView>(R.id.point_title)?.text?.toString()?.toIntOrNull()
        assertTrue(LaunchApp.waitFor(60) { "領取" in LaunchApp.texts(main.window.decorView) && points() != null })
        // the member's phone is verified and profile filled in (完成手機驗證 +50, 填寫個人資料 +30): the member claims the
        // first finished task's reward and the points shown go up by it
        val before = points()!!
        assertTrue(LaunchApp.tap(main.window.decorView, "領取"))
        LaunchApp.waitFor(30) { points() in setOf(before + 30, before + 50) }
        val texts = LaunchApp.texts(main.window.decorView)
        assertTrue("$before + 30 or 50 in $texts", points() in setOf(before + 30, before + 50) && "領取成功" == ShadowToast.getTextOfLatestToast())
    }
}
