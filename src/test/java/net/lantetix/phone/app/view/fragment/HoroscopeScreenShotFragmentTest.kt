/*
 * Opens the horoscope page from the widget page, taps the card's screenshot button, then taps 分享
 * on the screenshot page. It checks that a chooser intent was started, that it wraps a send intent
 * whose stream URI has the app's FileProvider authority, and that the URI's content decodes as a
 * bitmap. The private find and click helpers locate a shown view by its exact text and tap its
 * nearest ancestor that has a click listener.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On the horoscope page the user takes the card's screenshot and shares it (「分享」): the share chooser gets the screenshot as a
 * content URI of the app's FileProvider, which opens as the image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HoroscopeScreenShotFragmentTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        // Koin's global context outlives the test, so it is stopped here to let the next test
        // start it again.
        stopKoin()
    }

    @Test
    fun screenshotReachesTheShareChooserAsAFileProviderUri() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = LaunchApp.widgetPage()
        // the horoscope widget's 「查看更多」 opens the horoscope page
        val list = widgets.findViewById<RecyclerView>(R.id.list)
        // Each position is scrolled to only while no shown 查看更多 exists, so scrolling stops at the
        // first card that brings one on screen.
        for (i in 0 until list.adapter!!.itemCount) if (find(widgets, "查看更多") == null) { list.scrollToPosition(i); LaunchApp.settle(1) }
        click(find(widgets, "查看更多")!!)
        val horoscope = LaunchApp.start(shadowOf(widgets).nextStartedActivity)
        // the user taps the card's screenshot button; the screenshot page opens with the captured card
        var shot: View? = null
        // The lookup is repeated on each poll because the button may not be attached or shown yet
        // when the page starts.
        LaunchApp.waitFor(60) { shot = horoscope.findViewById(R.id.screenshot_btn); shot?.isShown == true }
        shot!!.performClick()
        var share: View? = null
        LaunchApp.waitFor(60) { share = horoscope.findViewById(R.id.share); share?.isShown == true }
        LaunchApp.show(horoscope, "horoscope-screenshot")
        assertEquals("分享", (share as TextView).text.toString())
        share!!.performClick()
        LaunchApp.settle(1)

        // The chooser is started from the horoscope activity, so it is taken from that activity's
        // shadow rather than from the application's.
        val chooser = shadowOf(horoscope).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the scheme and authority are compared, so the path the provider gives the file does
        // not matter.
        assertEquals("content://${app.packageName}.fileprovider", "${uri.scheme}://${uri.authority}")
        // A non-null bitmap shows the URI resolves through the content resolver to data that
        // decodes as an image.
        assertNotNull(app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) })
    }

    /**
     * Searches depth-first and returns the first match. isShown also requires every ancestor to be
     * visible, so text in hidden or off-screen containers is skipped.
     */
    private fun find(activity: Activity, text: String): View? {
        fun find(v: View): View? = if (v.isShown && (v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    private fun click(view: View) {
        var v: View? = view
        // Climbs from the text view to the first ancestor with a click listener. If there is none,
        // v ends null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        LaunchApp.settle(1)
    }
}
