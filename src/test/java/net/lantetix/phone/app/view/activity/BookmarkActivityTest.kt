package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * An article a member opens counts as read once the footer's read countdown has run (its read count goes from 0 to 1);
 * bookmarked with the footer's 「收藏」, it shows 收藏 selected and is listed; its row opens it with 收藏 selected.
 * The row's check box shows only in edit mode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookmarkActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun bookmarkedArticleIsListed() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // A member signs in through the program's member repository (its login screen's path)
        GlobalContext.get().get<IMemberXRepository> { parametersOf("BookmarkActivityTest") }
            .login(null, null, "reader01@example.test", "demo1234").subscribe({}, { throw it })
        assertTrue(LaunchApp.waitFor(60) { GlobalContext.get().get<IEtMemberX>().isLogin() })
        // The member opens an article; its page starts loading (the WebView tells its client, as on a device): the
        // footer's read count, 0, turns 1 once the read countdown has run
        val article = LaunchApp.start(Intent(app, NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(102003, 1).build()))
        val page = LaunchApp.webView(article.window.decorView)!!
        val read = article.findViewById<TextView>(R.id.countdown_count_text)
        assertTrue(read.isShown)
        assertEquals("0", read.text.toString())
        shadowOf(page).webViewClient.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        assertTrue(read.text.toString(), LaunchApp.waitFor(30) { read.text.toString() == "1" })
        // On the article, the member taps the footer's bookmark button
        assertTrue(LaunchApp.tap(article.findViewById(R.id.web_footer_bar), "收藏"))
        assertTrue(LaunchApp.waitFor(30) { article.findViewById<View>(R.id.et_footer_btn_bookmark).isSelected })

        // The member center's bookmark entry opens the bookmark list
        val list = LaunchApp.start(Intent(app, BookmarkActivity::class.java))
        val title = "霧島溫泉季開跑 泡湯券推出早鳥優惠"
        for (i in 0 until 10) if (title !in LaunchApp.texts(list.window.decorView)) LaunchApp.settle(1)
        val shown = LaunchApp.texts(list.window.decorView)
        assertTrue(shown.toString(), title in shown && "新聞(1)" in shown)

        // The listed article, tapped, opens with 「收藏」 selected
        assertTrue(LaunchApp.tap(list.window.decorView, title))
        val reopened = LaunchApp.start(shadowOf(list).nextStartedActivity)
        assertTrue(LaunchApp.waitFor(30) { reopened.findViewById<View>(R.id.et_footer_btn_bookmark).isSelected })

        // Back on the list, the row shows its check box only once the toolbar's edit button is tapped
        fun checkbox(): View {
            fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == title) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var row = find(list.window.decorView)!!
            while (row.findViewById<View>(R.id.checkbox) == null) row = row.parent as View
            return row.findViewById(R.id.checkbox)
        }
        assertFalse(checkbox().isShown)
        assertTrue(LaunchApp.tapMenuItem(list, R.id.et_action_edit))
        assertTrue(LaunchApp.waitFor(30) { checkbox().isShown })
    }
}
