package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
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

/** From an article's menu the reader picks a larger font; the choice is kept and the article's text takes that size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FontSettingsActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun chosenFontSizeIsKeptAndAppliedToTheArticle() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        val article = LaunchApp.start(Intent(app, NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(101001, 1).build()))
        val page = LaunchApp.webView(article.window.decorView)!!
        assertTrue(shadowOf(page).lastLoadedUrl, "fontsize=18" in shadowOf(page).lastLoadedUrl)

        article.findViewById<Toolbar>(R.id.et_toolbar).menu.performIdentifierAction(R.id.et_action_font_size, 0)
        val settings = LaunchApp.start(shadowOf(article).nextStartedActivity)
        // The sample's title shows on the page, under its mood row, at each size the reader tries
        fun sampleTitleShown(size: String) {
            LaunchApp.show(settings, "font-settings-$size")
            val title = settings.findViewById<View>(R.id.title)
            val top = IntArray(2).also { title.getLocationInWindow(it) }[1]
            val mood = settings.findViewById<View>(R.id.mood_view)
            val moodBottom = IntArray(2).also { mood.getLocationInWindow(it) }[1] + mood.height
            assertTrue("$size: title at $top, mood view ends at $moodBottom",
                title.isShown && top >= moodBottom && top < settings.window.decorView.height)
        }
        sampleTitleShown("default")
        // The reader drags the size bar to its third mark (大) and lets go
        val bar = settings.findViewById<SeekBar>(R.id.font_size_seek_bar)
        val y = bar.height / 2f
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 2f / 3f
        val t = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to bar.paddingLeft.toFloat(), MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, y, 0))
        }
        LaunchApp.settle(1)
        assertEquals(60, bar.progress)
        sampleTitleShown("large")
        settings.finish()
        LaunchApp.settle(1)

        // The open article is told the new size, and a newly opened one is asked for at that size
        assertEquals("javascript:setFontSize(26);", shadowOf(page).lastLoadedUrl)
        val next = LaunchApp.start(Intent(app, NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(101001, 1).build()))
        val url = shadowOf(LaunchApp.webView(next.window.decorView)!!).lastLoadedUrl
        assertTrue(url, "fontsize=26" in url)
    }
}
