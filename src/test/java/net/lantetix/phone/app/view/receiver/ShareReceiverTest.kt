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
}
