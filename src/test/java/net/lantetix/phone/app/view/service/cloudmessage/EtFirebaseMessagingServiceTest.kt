/*
 * Creates the messaging service from the class name the manifest registers, hands it one data-only
 * news message, and then reads back the notification it posts and the Intent saved behind that
 * notification's tap. The assertions trace the data through: the message's strings become the
 * notification's title and text, and its keys reappear in the tap Intent's push bundle. After each
 * test, the news server object and Koin are stopped so the next test starts from empty global
 * state.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.PlayServicesRegistration
import net.lantetix.phone.utils.EtDeviceUtils
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.koin.core.context.stopKoin
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The program's start registers the device's push token (from Play services) with the server; a news push delivered to the
 * manifest's messaging service is shown, and its tap opens ExtLauncherActivity with the push.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EtFirebaseMessagingServiceTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun newsPushPostsANotificationThatOpensTheLauncherWithThePush() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val info = app.packageManager.getServiceInfo(ComponentName(app, EtFirebaseMessagingService::class.java), 0)
        // Class.forName returns an untyped class, so the cast is needed for Robolectric to build
        // the manifest's service class as EtFirebaseMessagingService.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<EtFirebaseMessagingService>).create().get()

        service.onMessageReceived(RemoteMessage.Builder("news@fcm.example")
            .addData("title", "東森新聞").addData("message", "虛構市議會通過「雲朵公園」擴建案")
            .addData("msgType", "a").addData("msgNews_id", "101001").build())
        LaunchApp.settle(1)

        // Filtering by title keeps notifications posted by other code out of the count, so exactly
        // one must match.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .filter { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "東森新聞" }
        assertEquals(1, posted.size)
        assertEquals("虛構市議會通過「雲朵公園」擴建案", posted[0].extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val tap = shadowOf(posted[0].contentIntent).savedIntents.last()
        assertEquals(ExtLauncherActivity::class.java.name, tap.component!!.className)
        val push = tap.getBundleExtra("push_bundle")!!
        // The message carried the id as the string 101001, but the bundle holds it as a Long, so
        // the service converts it on the way through.
        assertEquals(101001L, push.getLong("msgNews_id"))
        assertEquals("a", push.getString("msgType"))
    }
}
