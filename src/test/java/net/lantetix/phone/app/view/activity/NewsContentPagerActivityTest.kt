package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import java.net.URL
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The article pager opens on the first article of the list it is given; a swipe shows the next one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsContentPagerActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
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
        // Robolectric's WebView doesn't fetch: read the page it was given, as the WebView would
        val url = shadowOf(LaunchApp.webView(page)!!).lastLoadedUrl
        assertTrue(url, url.contains("ftips=101002"))
        assertTrue("<h1>星河市試辦夜間公車 首週搭乘人次破萬</h1>" in URL(url).readText())
    }
}
