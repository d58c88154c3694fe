package net.lantetix.phone

import android.content.Context
import android.os.Bundle
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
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
    fun send(data: Bundle): Task<Bundle> = Tasks.forResult(Bundle().apply { putString("registration_id", TOKEN) })

    companion object {
        const val TOKEN = "standin-fcm-token-device01"
    }
}
