package net.lantetix.phone

import android.content.Context
import android.os.Bundle
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host shim (registered in robolectric.properties): the device has Google Play services. It reports itself available,
 * and its registration service (reached through Rpc) hands out this device's FCM registration token.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesAvailable {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

@Implements(Rpc::class)
class PlayServicesRegistration {
    @Implementation
    fun send(data: Bundle): Task<Bundle> = if (roundTrip.count == 0L) Tasks.forResult(reply()) else Tasks.call(Executors.newSingleThreadExecutor()) { roundTrip.await(); reply() }

    private fun reply() = Bundle().apply { putString("registration_id", TOKEN) }

    companion object {
        const val TOKEN = "standin-fcm-token-device01"

        /** The registration's round trip to Google's servers: answered at once, or, where a test holds it, when it is let go. */
        @JvmStatic
        var roundTrip = CountDownLatch(0)
    }
}
