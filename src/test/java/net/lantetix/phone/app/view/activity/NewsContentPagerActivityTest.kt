package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.net.URL
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The article pager opens on the first article of the list it is given; a swipe shows the next one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsContentPagerActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        // Each test's application starts Koin again
        stopKoin()
    }

    @Test
    fun swipingShowsTheNextArticle() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        fun news(id: Long, title: String) = TrimmedNewsBean(id, 1, title, false, emptyList(), null, "", "", "", "", "", "", "")
        val list = listOf(news(101001, "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"), news(101002, "星河市試辦夜間公車 首週搭乘人次破萬"))
        val pager = LaunchApp.start(Intent(app, NewsContentPagerActivity::class.java)
            .putExtras(NewsContentPagerActivity.BundleBuilder.with(list).setTitle("焦點").build()))
        // The user swipes from the first article to the next one
        val vp = pager.findViewById<ViewPager>(R.id.et_view_pager)
        vp.currentItem = 1
        LaunchApp.settle(3)

        val page = (vp.adapter!!.instantiateItem(vp, vp.currentItem) as Fragment).requireView()
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        // Robolectric's WebView doesn't fetch: read the page it was given, as the WebView would
        val url = shadowOf(web(page)!!).lastLoadedUrl
        assertTrue(url, url.contains("ftips=101002"))
        assertTrue("<h1>星河市試辦夜間公車 首週搭乘人次破萬</h1>" in URL(url).readText())
    }

    /**
     * From the main page the user taps a news item: its page shows at once (its web page, the comment button enabled by
     * the article's comment count); the user opens 心情, picks a mood, and its count goes up.
     */
    @Test
    fun tappedArticleShowsAtOnceAndTakesAMood() {
        val main = LaunchApp.walk()
        val title = "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"
        for (i in 0 until 30) if (!LaunchApp.tap(main.window.decorView, title)) LaunchApp.settle(1)
        val pager = LaunchApp.start(shadowOf(main).nextStartedActivity) as NewsPagerActivity
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        fun url() = web(pager.findViewById(R.id.list))?.let { shadowOf(it).lastLoadedUrl }
        val comment = pager.findViewById<View>(R.id.et_footer_btn_comment_text)
        for (i in 0 until 30) if (url() == null || !comment.isEnabled) LaunchApp.settle(1)
        assertTrue("${url()}", url()?.contains("ftips=101001") == true)
        assertTrue("comment button enabled", comment.isEnabled)

        // 心情 opens the mood list; the user picks the first mood and its count shows 1
        pager.findViewById<View>(R.id.et_footer_btn_mood_text).performClick()
        val moods = pager.findViewById<RecyclerView>(R.id.mood_list)
        for (i in 0 until 30) if (moods.visibility != View.VISIBLE || moods.childCount == 0) LaunchApp.settle(1)
        assertTrue("mood list shown", moods.visibility == View.VISIBLE && moods.childCount > 0)
        moods.getChildAt(0).performClick()
        val count = pager.findViewById<TextView>(R.id.et_footer_btn_mood_text)
        for (i in 0 until 30) if (count.text.toString() != "1") LaunchApp.settle(1)
        assertEquals("1", count.text.toString())
    }

    /**
     * A member opens an article's comments from the main page: the stand-in's comments show; an empty comment is refused;
     * two posted comments are listed with the input cleared each time; the member likes one, deletes the other, and
     * reports another member's comment.
     */
    @Test
    fun memberCommentsOnATappedArticle() {
        val main = LaunchApp.walk()
        // A member signs in through the program's member repository (its login screen's path)
        GlobalContext.get().get<IMemberXRepository> { parametersOf("NewsContentPagerActivityTest") }
            .login(null, null, "reader01@example.test", "demo1234").subscribe({}, { throw it })
        LaunchApp.settle(3)
        val title = "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"
        for (i in 0 until 30) if (!LaunchApp.tap(main.window.decorView, title)) LaunchApp.settle(1)
        val pager = LaunchApp.start(shadowOf(main).nextStartedActivity)
        val button = pager.findViewById<View>(R.id.et_footer_btn_comment_text)
        for (i in 0 until 30) if (!button.isEnabled) LaunchApp.settle(1)
        button.performClick()
        var comments = LaunchApp.start(shadowOf(pager).nextStartedActivity)
        fun shown() = LaunchApp.texts(comments.findViewById(R.id.list))
        fun waitFor(ok: () -> Boolean) { for (i in 0 until 60) if (!ok()) LaunchApp.settle(1) }
        waitFor { "公園擴建好消息，期待春天！" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf("公園擴建好消息，期待春天！", "希望多種一些樹。")))

        val input = comments.findViewById<EditText>(R.id.input_text)
        val send = comments.findViewById<View>(R.id.send_btn)
        assertFalse("an empty comment can be sent", send.isEnabled)
        for (text in listOf("公園旁可以加蓋停車場嗎？", "期待溜滑梯！")) {
            input.setText(text)
            send.performClick()
            waitFor { text in shown() && input.text.isEmpty() }
            assertTrue(shown().toString(), text in shown() && input.text.isEmpty())
        }

        // Back on the article the member opens the comments again: the posted ones now come from the server
        comments.finish()
        LaunchApp.settle(1)
        button.performClick()
        comments = LaunchApp.start(shadowOf(pager).nextStartedActivity)
        waitFor { "期待溜滑梯！" in shown() }

        // The row of a comment: its like and report-or-delete buttons
        fun row(text: String): View {
            fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var v = find(comments.findViewById(R.id.list))!!
            while (v.id != R.id.root_comment_view) v = v.parent as View
            return v
        }
        row("公園旁可以加蓋停車場嗎？").findViewById<View>(R.id.like_text).performClick()
        waitFor { row("公園旁可以加蓋停車場嗎？").findViewById<View>(R.id.like_text).isSelected }
        assertTrue("liked", row("公園旁可以加蓋停車場嗎？").findViewById<View>(R.id.like_text).isSelected)

        row("期待溜滑梯！").findViewById<View>(R.id.report_or_delete_text).performClick()
        LaunchApp.settle(1)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { "期待溜滑梯！" !in shown() }
        assertTrue(shown().toString(), "期待溜滑梯！" !in shown() && "公園旁可以加蓋停車場嗎？" in shown())

        row("公園擴建好消息，期待春天！").findViewById<View>(R.id.report_or_delete_text).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RadioGroup>(R.id.radio_group)?.childCount ?: 0 > 0 }
        val report = ShadowDialog.getLatestDialog()!!
        report.findViewById<RadioGroup>(R.id.radio_group).getChildAt(0).performClick()
        report.findViewById<View>(R.id.send_btn).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "已收到您的檢舉" in LaunchApp.texts(it) } == true }
        assertTrue(LaunchApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).toString(),
            "已收到您的檢舉" in LaunchApp.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    /** A coverage item in the main page's list opens the coverage page with its news. */
    @Test
    fun coverageItemOpensItsNews() {
        val main = LaunchApp.walk()
        for (i in 0 until 30) if (!LaunchApp.tap(main.window.decorView, "雲朵公園專題")) LaunchApp.settle(1)
        val coverage = LaunchApp.start(shadowOf(main).nextStartedActivity)
        assertTrue(coverage.javaClass.name, coverage is CoverageActivity)
        val news = listOf("虛構市議會通過「雲朵公園」擴建案 預計明年春天開放", "月光橋整修完工 市民搶先散步拍照")
        for (i in 0 until 30) if (!LaunchApp.texts(coverage.window.decorView).containsAll(news)) LaunchApp.settle(1)
        assertTrue(LaunchApp.texts(coverage.window.decorView).toString(), LaunchApp.texts(coverage.window.decorView).containsAll(news))
    }
}
