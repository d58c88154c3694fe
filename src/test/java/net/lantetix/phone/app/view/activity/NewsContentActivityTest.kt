package net.lantetix.phone.app.view.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import java.net.URL
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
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

/** A single article shows its title, and its web page, loaded from the news API, holds the article's body. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewsContentActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun articleShowsItsTitleAndBody() {
        System.setProperty(NewsApiStandIn.PROPERTY, NewsApiStandIn.start())
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program's start fetches the API list that the article's URL is built from
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val article = LaunchApp.start(Intent(app, NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(101001, 1).build()))

        val title = "虛構市議會通過「雲朵公園」擴建案 預計明年春天開放"
        assertTrue(LaunchApp.texts(article.window.decorView).toString(), title in LaunchApp.texts(article.window.decorView))
        // Robolectric's WebView doesn't fetch: read the page it was given, as the WebView would
        val page = URL(shadowOf(LaunchApp.webView(article.window.decorView)!!).lastLoadedUrl).readText()
        assertTrue(page, "<h1>$title</h1>" in page && "本則為示範用的虛構新聞，內容、人物與地點均非真實。" in page)

        // the footer's 「心情」 opens the mood list, which shows the moods
        val mood = article.findViewById<View>(R.id.et_footer_btn_mood_text)
        LaunchApp.waitFor(30) { mood.isEnabled }
        assertTrue(LaunchApp.tap(article.findViewById(R.id.web_footer_bar), "心情"))
        val moods = article.findViewById<RecyclerView>(R.id.mood_list)
        assertTrue("mood list shown", LaunchApp.waitFor(30) { moods.visibility == View.VISIBLE && moods.childCount > 0 })
    }
}
