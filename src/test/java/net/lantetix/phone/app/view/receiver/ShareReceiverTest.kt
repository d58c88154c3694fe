package net.lantetix.phone.app.view.receiver

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.utils.EtIntent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** When the user picks an app in the share chooser, the system fills the chosen component into the callback, and ShareReceiver logs it with the title. */
@RunWith(RobolectricTestRunner::class)
class ShareReceiverTest {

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
