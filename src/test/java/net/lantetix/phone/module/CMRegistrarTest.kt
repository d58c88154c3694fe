package net.lantetix.phone.module

import android.provider.Settings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.util.concurrent.CountDownLatch
import net.lantetix.phone.LaunchApp
import net.lantetix.phone.PlayServicesRegistration
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A first start on a device with Play services: the token is not known yet when the API list arrives, so CMRegistrar's
 * registration worker fetches it and sends it to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CMRegistrarTest {

    @After
    fun tearDown() {
        PlayServicesRegistration.roundTrip.countDown()
        NewsApiStandIn.stop()
        stopKoin()
    }

    @Test
    fun firstStartsWorkerSendsTheDeviceTokenToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The app runs in its own default process (Robolectric leaves its process name unset: WorkManager would take it
        // for a secondary process and run no work)
        app.applicationInfo.processName = app.packageName
        // Google's servers answer the token request while the worker waits for it
        PlayServicesRegistration.roundTrip = CountDownLatch(1)
        LaunchApp.start(LaunchApp.device())
        val work = WorkManager.getInstance(app)
        assertTrue(LaunchApp.waitFor(60) {
            work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isNotEmpty()
        })
        PlayServicesRegistration.roundTrip.countDown()
        // the device's ANDROID_ID, which the app sends as its cid
        val cid = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        LaunchApp.waitFor(60) { NewsApiStandIn.deviceToken(cid) != null }

        assertEquals(PlayServicesRegistration.TOKEN, NewsApiStandIn.deviceToken(cid))
    }
}
