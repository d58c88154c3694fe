package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.helper.EtLauncher
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A web link in the app (as an article's link) opens the in-app web page, whose web view loads the link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebViewActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun webLinkIsLoadedInTheWebPage() {
        val base = NewsApiStandIn.start()
        System.setProperty(NewsApiStandIn.PROPERTY, base)
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        LaunchApp.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // A plain activity built by Robolectric serves only as the context the link is started
        // from; its next started activity is the web page.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = base + "campaign/winter.html"
        EtLauncher.startWebActivity(page, "", url, null)
        val web = LaunchApp.start(shadowOf(page).nextStartedActivity)

        val webView = find(web.window.decorView)
        // the app adds its version to the pages it opens
        assertEquals("$url?app_version=6060000", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Depth-first: returns the view itself if it is a WebView, else the first WebView found among
     * its children in order, or null when none is found.
     */
    private fun find(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
