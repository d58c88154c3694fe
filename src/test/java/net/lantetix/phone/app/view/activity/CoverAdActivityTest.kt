package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.LaunchApp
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
 * The stand-in's config asks for a launch cover ad: a news list the user opens asks the ad service for it; the ad
 * service has no ad to place, so no cover ad is shown and the user stays on the news list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoverAdActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun launchCoverAdIsAskedForAndNoneShownWithoutAnAd() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // From the launcher to the main page, as a user who skips the login
        var activity: Activity = LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        for (i in 0 until 4) {
            if (activity is MainPageActivity) break
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                ?: run { LaunchApp.skipOrBack(activity); LaunchApp.settle(3); shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            activity = LaunchApp.start(next!!)
        }
        val main = activity as MainPageActivity
        val title = "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"
        for (i in 0 until 10) if (title !in LaunchApp.texts(main.window.decorView)) LaunchApp.settle(1)
        // no cover ad over the first-run guide; once it is gone, the next list the user opens asks for the launch ad
        assertEquals(0, NewsApiStandIn.hits("ad_cover:launch"))
        click(main, "生活")
        val life = "冬至將近 虛構老街湯圓店大排長龍"
        for (i in 0 until 10) if (life !in LaunchApp.texts(main.window.decorView)) LaunchApp.settle(1)

        assertEquals(1, NewsApiStandIn.hits("ad_cover:launch"))
        val started = generateSequence { shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.component?.className == CoverAdActivity::class.java.name })
        assertTrue(life in LaunchApp.texts(main.window.decorView))
    }

    private fun click(activity: Activity, text: String) {
        fun find(v: View): View? = if (v.visibility == View.VISIBLE && (v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(activity.window.decorView)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("no 「$text」 to tap", v!!.performClick())
    }
}
