package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.app.Activity
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The news header's live-shorts "see more" opens the shorts feed from the plugin's data source. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveShortsFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun seeMoreShowsTheShortsFeed() {
        val base = NewsApiStandIn.start()
        System.setProperty(NewsApiStandIn.PROPERTY, base)
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewsListClickUtils.toLiveShortsPage(page, MainListClickEvent.LiveShortsItemSeeMore("直播精華", base + "videos/shorts"), "test")
        val shorts = LaunchApp.start(shadowOf(page).nextStartedActivity)
        val root = shorts.window.decorView
        for (i in 0 until 20) if ("【影音】星河夜市美食巡禮" !in LaunchApp.texts(root)) LaunchApp.settle(1)

        val shown = LaunchApp.texts(root)
        assertTrue(shown.toString(), "直播精華" in shown)
        assertTrue(shown.toString(), "【影音】雲朵公園空拍" in shown && "【影音】星河夜市美食巡禮" in shown)
    }
}
