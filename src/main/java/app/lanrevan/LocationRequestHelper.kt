package app.lanrevan

import android.location.Location
import android.location.LocationManager
import android.location.LocationRequest
import android.os.Build
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * The Android S (API 31) location calls, kept apart so that older devices never load them.
 */
@RequiresApi(Build.VERSION_CODES.S)
object LocationRequestHelper {

    private var cancellationSignal = CancellationSignal()

    /**
     * Starts a new request with its own cancellation signal.
     */
    fun prepare() {
        cancellationSignal = CancellationSignal()
    }

    /**
     * A builder for a single current-location request; the interval does not apply to it.
     */
    fun newRequestBuilder(): LocationRequest.Builder = LocationRequest.Builder(0L)

    fun requestCurrentLocation(
        lms: LocationManager,
        provider: String,
        locationRequest: LocationRequest,
        executor: Executor,
        consumer: Consumer<Location>
    ) {
        lms.getCurrentLocation(provider, locationRequest, cancellationSignal, executor, consumer)
    }
}
