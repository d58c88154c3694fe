package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.model.data.bean.LauncherBean
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.utils.EtMainMenuSelector
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A logged-in member opens a 組員講堂 (menu type 「m」) page; the page's script asks the app for the member's info. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SigningBoardFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun aPageOffTheAppsSiteGetsNoMemberInfo() {
        val main = LaunchApp.walk(login = "reader01@example.test" to "demo1234")
        // the page is the stand-in's, not one of the app's site
        val url = System.getProperty(NewsApiStandIn.PROPERTY) + "campaign/winter.html"
        EtMainMenuSelector.select(main, null, LauncherBean(0, "組員講堂", "m", url, EtMainMenuSelector.FeatureType.SIGNING_BOARD, ""))
        val web = LaunchApp.webView(LaunchApp.start(shadowOf(main).nextStartedActivity).window.decorView)!!

        (shadowOf(web).getJavascriptInterface(IJsBridge.JS_BRIDGE_NAME) as IJsBridge).requestMemberInfo()
        LaunchApp.settle(1)
        val js = shadowOf(web).lastEvaluatedJavascript.orEmpty()
        assertFalse(js, js.contains("onMemberInfo"))
    }
}
