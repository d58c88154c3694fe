package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.kotlin.extension.getEntryArgs
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The following page's "all programs" opens the followed programs; a row opens that program's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FollowingProgramListActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun listsFollowedProgramsAndOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the following page hands on the programs the member follows, as FollowingProgramListLauncher does
        val followed = listOf(
            FollowingProgramInfoBean(11, 301, 1, "虛構新聞台", "每日虛構新聞"),
            FollowingProgramInfoBean(12, 302, 2, "夜市美食家", "逛遍各地夜市")
        )
        page.startActivity(FollowingProgramListActivity.newIntent(page, FollowingProgramListActivity.EntryArgs(followed)))
        val list = LaunchApp.start(shadowOf(page).nextStartedActivity)
        LaunchApp.settle(1)

        val shown = LaunchApp.texts(list.window.decorView)
        assertTrue(shown.toString(), "虛構新聞台" in shown && "夜市美食家" in shown)
        // the user taps the second program
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == "夜市美食家") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(list.window.decorView)!!
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
        LaunchApp.settle(1)
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(ProgramInfoActivity::class.java.name, opened.component?.className)
        assertEquals(302L, opened.extras.getEntryArgs<ProgramInfoActivity.EntryArgs>().programId)
    }
}
