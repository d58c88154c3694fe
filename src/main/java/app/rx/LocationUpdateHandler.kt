package app.rx

import android.location.Location
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import net.lantetix.phone.utils.LocationUpdateUtils

/**
 * Delays a flowable (kind 0) or records a location update for a provider.
 */
internal class LocationUpdateHandler private constructor(private val kind: Int, private val time: Long, private val any: Any) : (Any?) -> Any? {
    /**
     * Kind 0 keeps the TimeUnit in any; kind 1 keeps the provider name.
     */
    constructor(delay: Long, timeUnit: TimeUnit) : this(0, delay, timeUnit)

    constructor(provider: String, time: Long) : this(1, time, provider)

    /**
     * True once this provider's update has been handled (kind 1), so its timeout leaves the
     * expiry time alone.
     */
    var isDisposed: Boolean = false
        private set

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val timeUnit = any as TimeUnit
                val flowable = arg as Flowable<*>
                // Returns a new delayed Flowable; arg must be a Flowable or the cast throws.
                flowable.delay( time, timeUnit )
            }
            else -> {
                val provider = any as String
                val location = arg as Location?
                if (location != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    // Expiry is time plus refreshIntervalMillis, e.g. time 1000 and interval 500
                    // give 1500.
                    val expiredTime = time + LocationUpdateUtils.refreshIntervalMillis
                    LocationUpdateUtils.locationPref.updateExpiredTime = expiredTime
                }
                // Runs whether or not a location arrived, so the provider's entry is always reset
                // to false.
                LocationUpdateUtils.pendingProviders.put(provider, false)
                isDisposed = true
                Unit
            }
        }
    }
}
