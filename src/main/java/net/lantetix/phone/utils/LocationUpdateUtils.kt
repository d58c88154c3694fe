/*
 * Requests one fresh location from each provider in a list, but only once the expiry time stored
 * in the location preference has passed and no earlier round is still pending. pendingProviders
 * holds one flag per provider of the current round: true while its request is outstanding, false
 * once it failed or timed out. Each request takes one of three platform paths chosen by OS
 * version, and its result goes to a LocationUpdateHandler made for that provider, directly or
 * through LocationConsumer. On the two older paths a timeout is posted on the calling thread's
 * looper, and when the last pending provider times out the expiry moves 30 minutes ahead.
 */
package net.lantetix.phone.utils

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.callbacks3.LocationConsumer
import app.rx.LocationUpdateHandler
import app.lanrevan.LocationRequestHelper
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.function.Consumer
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtPreference

object LocationUpdateUtils {

    private val TAG = "LocationUpdateUtils"
    /**
     * 30 minutes, 1,800,000 ms: how far the expiry time is pushed past the moment a round ends by
     * timeout.
     */
    internal val refreshIntervalMillis = 30.minutes.inWholeMilliseconds
    /**
     * 30 seconds, 30,000 ms: the request duration on the newest path and the delay of the posted
     * timeout on the older ones.
     */
    private val locationTimeoutMillis = 30.seconds.inWholeMilliseconds
    /**
     * One thread shared by every provider request for delivering results.
     */
    private val locationExecutor = Executors.newSingleThreadExecutor()
    /**
     * Round state keyed by provider name, written in getCurrentLocation and in the timeout
     * runnables; true marks a request that is still outstanding.
     */
    internal val pendingProviders = HashMap<String, Boolean>(4)
    /**
     * Holds updateExpiredTime, the stored time before which no new round may start.
     */
    internal val locationPref: IEtPreference.ILocationPref = EtProvider.preference.location()

    fun getCurrentLocation(lms: LocationManager, providers: List<String>) {
        with(locationPref) {
            val currentTime = DateTimeUtils.getCurrentTimeInMillis()
            // No request is made before updateExpiredTime: if a round ended by timeout at time T,
            // calls before T + 1,800,000 ms return at once.
            if (currentTime >= updateExpiredTime) {
                // A true flag means a previous round still has a request out, so a new round is
                // not started on top of it.
                if (pendingProviders.containsValue(true)) {
                    return
                }

                // Clearing drops the flags of providers from the last round, so only this list
                // decides when the new round is complete.
                pendingProviders.clear()
                providers.forEach { provider ->
                    pendingProviders[provider] = true
                    // One handler per provider, given this round's start time.
                    val updateHandler = LocationUpdateHandler(provider, currentTime)
                    try {
                        // Android S and above build a request whose duration is the 30-second
                        // timeout, so no separate timeout is posted on this path.
                        if (EtEnvironment.isAtLeastVersionS) {
                            LocationRequestHelper.prepare()
                            val locationRequest = LocationRequestHelper.newRequestBuilder()
                                .setDurationMillis(locationTimeoutMillis)
                                .build()
                            val executor = locationExecutor
                            LocationRequestHelper.requestCurrentLocation(lms, provider, locationRequest, executor,
                                Consumer<Location> { location -> updateHandler(location) })
                        } else {
                            // Looper.myLooper() is null on a thread without a looper; then there
                            // is no Handler and scheduleTimeout posts nothing for this provider.
                            val looper = Looper.myLooper()
                            val locationHandler: Handler? =
                                if (looper != null) {Handler(looper)} else {null}
                            if (EtEnvironment.isAtLeastVersionR) {
                                // Kept so the timeout runnable can cancel the platform request.
                                val cs = CancellationSignal()
                                val executor = locationExecutor
                                lms.getCurrentLocation(provider, cs, executor, LocationConsumer(updateHandler,locationHandler) as Consumer<Location>)
                                scheduleTimeout(provider, locationHandler, lms, listener = null, cs, updateHandler)
                            } else {
                                // Listener path below Android R. A delivered location clears all
                                // posts on this provider's own Handler, which drops its pending
                                // timeout.
                                val listener = object : LocationListener {
                                    override fun onLocationChanged(location: Location) {
                                        updateHandler(location)
                                        locationHandler?.removeCallbacksAndMessages(null)
                                    }

                                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                                        Log.d(TAG, "${provider}_onStatusChanged_${status}")
                                    }

                                    override fun onProviderEnabled(provider: String) {
                                        Log.d(TAG, "${provider}_onProviderEnabled")
                                    }

                                    override fun onProviderDisabled(provider: String) {
                                        Log.d(TAG, "${provider}_onProviderDisabled")
                                    }

                                    override fun onFlushComplete(requestCode: Int) {
                                        Log.d(TAG, "${provider}_onFlushComplete_${requestCode}")
                                    }
                                }
                                lms.requestSingleUpdate(provider, listener, looper)
                                scheduleTimeout(provider, locationHandler, lms, listener, cs=null ,updateHandler)
                            }
                        }
                    } catch (ex: Exception) {
                        // SecurityException and IllegalArgumentException fail only this provider:
                        // its flag turns false so it can't block the next round, and the loop
                        // moves on. Any other exception is rethrown and ends the loop.
                        when (ex) {
                            is SecurityException,
                            is IllegalArgumentException -> {
                                Log.w(TAG, "$provider getLocation failed : ${ex.message}")
                                pendingProviders[provider] = false
                            }
                            else -> throw ex
                        }
                    }
                }
            }
        }
    }


    // Gives up on the provider's request once the timeout has passed.
    private fun scheduleTimeout(
        provider: String,
        locationHandler: Handler?,
        manager: LocationManager,
        listener: LocationListener?,
        cs: CancellationSignal?,
        updateHandler: LocationUpdateHandler
    ) {
            // Posts only when the caller had a looper. After 30,000 ms the provider is marked done
            // and its request is stopped: the listener is removed on the pre-R path, and the
            // CancellationSignal is cancelled on the R path.
            locationHandler?.postDelayed(
                {
                    with(provider) {
                        pendingProviders[this] = false

                        listener?.also { manager.removeUpdates(it) }
                        cs?.cancel()

                        with(updateHandler) {
                            // Unless isDisposed is true, the expiry moves to now + 1,800,000 ms
                            // only when every flag is false. Example: gps and network are pending,
                            // and gps times out first while network is still true. The
                            // return@postDelayed then leaves the runnable with no update and no
                            // log. When network times out, all flags are false and the expiry is
                            // set.
                            if (!isDisposed) {
                                pendingProviders.values.forEach { pendingProvider -> if (pendingProvider) return@postDelayed }
                                with(locationPref) {
                                    updateExpiredTime = DateTimeUtils.getCurrentTimeInMillis() +
                                            refreshIntervalMillis
                                }
                            }
                        }
                        // Logged when the expiry was updated or isDisposed was true, but not when
                        // another provider was still pending.
                        Log.w(TAG, "request $provider location timeout")
                    }
                }, locationTimeoutMillis
            )
        }

}
