package net.lantetix.phone.app.view.receiver

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.R
import net.lantetix.phone.utils.EtIntent
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * When the user picks an app in the share chooser, the system fills the chosen component into the callback, and ShareReceiver
 * logs it with the title; the horoscope page's screenshot reaches the share chooser as the app's FileProvider content URI.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShareReceiverTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun chosenShareTargetIsLogged() {
        val app = RuntimeEnvironment.getApplication()
        val chooser = EtIntent.makeShareTo(app, "https://news.example.test/news/101001", "雲朵公園擴建案", "app")
        @Suppress("DEPRECATION")
        // From SDK 35 the chooser carries the callback under its result key
        val callback = chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER)
            ?: chooser.getParcelableExtra<IntentSender>("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")!!
        val chosen = ComponentName("com.example.chat", "com.example.chat.ShareActivity")

        callback.sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null)
        LaunchApp.settle(1)

        val logs = ShadowLog.getLogsForTag("ShareReceiver").map { it.msg }
        assertTrue(logs.toString(), logs.contains("Clicked news or videos shared: 雲朵公園擴建案, $chosen"))
    }

    @Test
    fun horoscopeScreenshotReachesTheShareChooserAsAFileProviderUri() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        page.startActivity(EtIntent.createWidgetIntent(page, 2, null, page.getString(R.string.ga_widget_invoice), 0))
        val widgets = LaunchApp.start(shadowOf(page).nextStartedActivity)
        // the horoscope widget's 「查看更多」 opens the horoscope page
        val list = widgets.findViewById<RecyclerView>(R.id.list)
        for (i in 0 until list.adapter!!.itemCount) if (find(widgets, "查看更多") == null) { list.scrollToPosition(i); LaunchApp.settle(1) }
        click(find(widgets, "查看更多")!!)
        val horoscope = LaunchApp.start(shadowOf(widgets).nextStartedActivity)
        // the user taps the card's screenshot button; the screenshot page opens with the captured card
        var shot: View? = null
        for (i in 0 until 30) { shot = horoscope.findViewById(R.id.screenshot_btn); if (shot?.isShown == true) break; LaunchApp.settle(1) }
        shot!!.performClick()
        var share: View? = null
        for (i in 0 until 30) { share = horoscope.findViewById(R.id.share); if (share?.isShown == true) break; LaunchApp.settle(1) }
        share!!.performClick()
        LaunchApp.settle(1)

        val chooser = shadowOf(horoscope).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        assertNotNull(app.contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it) })
    }

    private fun find(activity: Activity, text: String): View? {
        fun find(v: View): View? = if (v.isShown && (v as? TextView)?.text?.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    private fun click(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        LaunchApp.settle(1)
    }
}
