package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A member with no channel subscriptions opens the app: the launcher routes to the favourite channel picker, the member
 * picks two channels and taps 「完成」, and the main page's tabs show them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FavoriteChannelActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun memberWithoutSubscriptionsPicksTwoChannels() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.walk(login = "reader02@example.test" to "demo5678")
        // The member opens the app again
        val launcher = LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val intent = shadowOf(launcher).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        println("next: $intent")
        val picker = LaunchApp.start(intent!!)
        for (i in 0 until 20) if (LaunchApp.texts(picker.window.decorView).size < 4) LaunchApp.settle(1)
        LaunchApp.show(picker, "favorite-channels")
        click(picker.window.decorView, "財經")
        click(picker.window.decorView, "科技")
        LaunchApp.show(picker, "favorite-channels-2")
        println("done: " + LaunchApp.tapMenuItem(picker, R.id.et_action_done))
        LaunchApp.settle(3)
        println("finishing: ${picker.isFinishing}")
        val main = shadowOf(picker).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        println("main: $main")
        val page = LaunchApp.start(main!!)
        LaunchApp.show(page, "favorite-main")
    }

    private fun toolbar(v: View): Toolbar? = v as? Toolbar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { toolbar(g.getChildAt(it)) } }

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        (v as? TextView)?.text?.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun click(root: View, text: String) {
        var v: View? = find(root, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
        LaunchApp.settle(2)
    }
}
