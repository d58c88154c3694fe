package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * From the main page the user taps a news item: its page shows at once (its web page, the comment button enabled by
 * the article's comment count); the user taps the footer's 「心情」, where the four moods show side by side, picks a mood,
 * and its count from the stand-in goes up; the page's login request shows a prompt whose buttons' text colour is not the
 * dialog's background, and its 「好」 opens member login; logged in there, the member is back on the article, whose footer
 * read count goes from 0 to 1 once its page has started and the read countdown has run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsPagerActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun tappedArticleShowsAtOnceAndTakesAMood() {
        val main = LaunchApp.walk()
        val title = "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"
        LaunchApp.waitFor(30) { LaunchApp.tap(main.window.decorView, title) }
        val pager = LaunchApp.start(shadowOf(main).nextStartedActivity) as NewsPagerActivity
        fun url() = LaunchApp.webView(pager.findViewById(R.id.list))?.let { shadowOf(it).lastLoadedUrl }
        val comment = pager.findViewById<View>(R.id.et_footer_btn_comment_text)
        LaunchApp.waitFor(30) { url() != null && comment.isEnabled }
        assertTrue("${url()}", url()?.contains("ftips=101001") == true)
        assertTrue("comment button enabled", comment.isEnabled)
        LaunchApp.show(pager, "article")

        // the footer's 「心情」 opens the mood list; the user picks the first mood (讚) and its count shows 1
        assertTrue(LaunchApp.tap(pager.findViewById(R.id.web_footer_bar), "心情"))
        val moods = pager.findViewById<RecyclerView>(R.id.mood_list)
        LaunchApp.waitFor(30) { moods.visibility == View.VISIBLE && moods.childCount > 0 }
        assertTrue("mood list shown", moods.visibility == View.VISIBLE && moods.childCount > 0)
        // the four moods show side by side, all on screen
        val moodItems = (0 until moods.childCount).map { moods.getChildAt(it) }
        assertEquals(4, moodItems.size)
        assertTrue(moodItems.joinToString { "${it.left}-${it.right}" }, moodItems.zipWithNext().all { (a, b) -> a.right <= b.left } && moodItems.last().right <= moods.width)
        moods.getChildAt(0).performClick()
        val count = pager.findViewById<TextView>(R.id.et_footer_btn_mood_text)
        LaunchApp.waitFor(30) { count.text.toString() == "1" }
        assertEquals("1", count.text.toString())

        // the article's web page asks for a login (a user who skipped it): the prompt's 「好」 opens member login
        val page = LaunchApp.webView(pager.findViewById(R.id.list))!!
        LaunchApp.requestLogin(page)
        val prompt = ShadowDialog.getLatestDialog()
        // its buttons are readable: their text is not drawn in the colour of the dialog behind them
        val decor = prompt.window!!.decorView
        LaunchApp.waitFor(10) { decor.width > 0 }
        LaunchApp.show(pager, "article-login-prompt")
        val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        for (which in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            val button = (prompt as AlertDialog).getButton(which)
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            assertNotEquals("${button.text}", drawn.getPixel(at[0] + 1, at[1] + 1), button.currentTextColor)
        }
        assertTrue(LaunchApp.texts(prompt.window!!.decorView).toString(), "此功能需要登入會員，是否前往登入？" in LaunchApp.texts(prompt.window!!.decorView))
        assertTrue(LaunchApp.tap(prompt.window!!.decorView, "好"))
        LaunchApp.settle(1)
        val login = shadowOf(pager).nextStartedActivity
        assertEquals(MemberLoginActivity::class.java.name, login?.component?.className)

        // the member logs in there (Android pauses the article meanwhile) and is back on it: the footer's read count
        // reads 0; once the page's start is reported (the WebView tells its client, as on a device) and the read
        // countdown has run, it reads 1
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pager)
        LaunchApp.logIn(LaunchApp.start(login!!), "reader01@example.test" to "demo1234")
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pager)
        val read = pager.findViewById<TextView>(R.id.countdown_count_text)
        assertTrue(read.isShown)
        assertEquals("0", read.text.toString())
        shadowOf(page).webViewClient.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        assertTrue(read.text.toString(), LaunchApp.waitFor(30) { read.text.toString() == "1" })
    }
}
