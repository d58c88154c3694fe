package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.net.URL
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IFansNewsViewModel
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.module.paging.PagedSuccess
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

/** A fans deep link opens the fans pages on its first shortcut, named in the bar: the fans news list from the stand-in, filling the page under the bar; 粉絲投票 loads the vote page it serves; the bar's close button closes them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FansActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun fansLinkShowsTheFansNews() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program's start fetches the API list that holds the fans menu's URL
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(DeepLinkUtil.launch(page, DeepLinkUtil.parseDeepLinkUri(Uri.parse("lantetix://fans/1"))))
        val fans = LaunchApp.start(shadowOf(page).nextStartedActivity)
        val title = "粉絲見面會門票今晚開賣 虛構樂團巡演首站星河市"
        for (i in 0 until 20) if (title !in LaunchApp.texts(fans.window.decorView)) LaunchApp.settle(1)

        val shown = LaunchApp.texts(fans.window.decorView)
        assertTrue(shown.toString(), "粉絲新聞" in shown && title in shown && "虛構偶像劇殺青 主演感謝粉絲一路相伴" in shown)
        // The bar shows the shortcut's name as its title
        assertTrue("粉絲新聞" in LaunchApp.texts(fans.findViewById(R.id.et_toolbar)))
        // The list's tab has loaded: its state is a success, no longer loading
        val news = (fans as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)!!.viewModelStore
        val tabState = news.keys().firstNotNullOf { (news[it] as? IFansNewsViewModel)?.tabResponseState?.value }
        assertTrue("$tabState", tabState is PagedSuccess)
        // The list fills the page from the top of the content down to the bottom entries
        val list = fans.findViewById<View>(R.id.fragment_container)
        assertTrue("${list.top}..${list.bottom}", list.top == 0 && list.bottom == fans.findViewById<View>(R.id.shortcut_bar).top)
        LaunchApp.show(fans, "fans-news")

        // A fans news item opens the fans article pager on its page, from the fans article API
        assertTrue(LaunchApp.tap(fans.window.decorView, title))
        val pager = LaunchApp.start(shadowOf(fans).nextStartedActivity)
        fun url() = LaunchApp.webView(pager.findViewById(R.id.list))?.let { shadowOf(it).lastLoadedUrl }
        for (i in 0 until 30) if (url() == null) LaunchApp.settle(1)
        assertTrue("${url()}", url()?.contains("api_get_app_finaldata_fans") == true)
        assertTrue("<h1>$title</h1>" in URL(url()).readText())

        // The bottom entry 粉絲投票 shows the vote page that its menu URL names, served by the stand-in
        assertTrue(LaunchApp.tap(fans.window.decorView, "粉絲投票"))
        fun voteUrl() = LaunchApp.webView(fans.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
        assertTrue(LaunchApp.waitFor(30) { voteUrl() != null })
        assertTrue("${voteUrl()}", voteUrl()?.contains("/page/fans_vote") == true)
        assertTrue("<h1>粉絲投票</h1>" in URL(voteUrl()).readText())
        LaunchApp.show(fans, "fans-vote")
        assertTrue(LaunchApp.tap(fans.window.decorView, "粉絲新聞"))
        assertTrue(LaunchApp.waitFor(30) { LaunchApp.webView(fans.window.decorView) == null })

        // The close button on the bar closes the fans page from the news list
        assertTrue(LaunchApp.tapMenuItem(fans, R.id.et_action_fans_page_close))
        LaunchApp.settle(1)
        assertTrue("fans page closed", fans.isFinishing)
    }
}
