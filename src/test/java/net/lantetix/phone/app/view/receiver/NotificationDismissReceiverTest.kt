/*
 * Registers two pending Glide image loads under notification ids 7 and 8 in
 * NotificationDismissReceiver's shared map. It then hands the receiver an intent carrying id 7 and
 * checks that only entry 7 is removed while entry 8 stays.
 */
package net.lantetix.phone.app.view.receiver

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Looper
import com.bumptech.glide.Glide
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// EtApplication is not in the build yet (out-of-build.txt): a plain Application hosts the receiver until it is
@Config(application = android.app.Application::class)
class NotificationDismissReceiverTest {

    @Test
    fun dismissingANotificationDropsItsPendingImageLoad() {
        val app = RuntimeEnvironment.getApplication()
        // submit() starts the load and returns its target at once. That target is what the map
        // holds.
        val target = Glide.with(app).asDrawable().load("http://127.0.0.1:9/none.png").submit()
        NotificationDismissReceiver.getTargetHashMap()[7] = target
        NotificationDismissReceiver.getTargetHashMap()[8] = Glide.with(app).asDrawable().load("http://127.0.0.1:9/other.png").submit()

        // the receiver as the manifest declares it
        val intent = Intent("net.lantetix.phone.DISMISS").setClassName(app, NotificationDismissReceiver::class.java.name)
            .putExtra("net.lantetix.phone.Id", 7)
        val info = app.packageManager.getReceiverInfo(intent.component!!, 0)
        // The class name is taken from the receiver info the package manager resolves for the
        // component, so the test needs the manifest to declare this receiver under that action's
        // component.
        val receiver = Class.forName(info.name).getDeclaredConstructor().newInstance() as NotificationDismissReceiver
        receiver.onReceive(app, intent)
        // Runs any work the receiver posted to the main looper before the map is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(NotificationDismissReceiver.getTargetHashMap().containsKey(7))
        // Entry 8 must survive, which shows the receiver drops only the id carried in the intent.
        assertTrue(NotificationDismissReceiver.getTargetHashMap().containsKey(8))
    }
}
