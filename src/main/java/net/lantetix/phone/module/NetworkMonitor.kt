/*
 * Tracks whether the device has an internet-capable network, holding a cached flag that is
 * computed at construction and refreshed on demand or by connectivity callbacks. isConnected
 * returns that flag, first re-querying the ConnectivityManager when sync is true. networkStateFlow
 * registers a callback for internet-capable networks for as long as the flow is collected. The
 * callback emits true on each available network and a recomputed value on each loss, writing the
 * same shared flag. Koin provides it as a single instance bound to INetworkMonitor.
 */
package net.lantetix.phone.module

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import java.lang.ref.WeakReference

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import org.koin.core.annotation.Single

@Single(binds = [INetworkMonitor::class])
class NetworkMonitor(context: Context) : INetworkMonitor {
    private var connected = false

    @JvmField
    internal val connectivityManager: ConnectivityManager?

    init {
        val context = WeakReference(context).get()
        // If the service is missing or is not a ConnectivityManager, the manager stays null and
        // every check reports not connected.
        connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)?.let { it as? ConnectivityManager }
        updateConnectionState()
    }

    /**
     * Passing the network from onLost leaves it out of the check, so the network that was just
     * lost cannot keep the flag true.
     */
    private fun updateConnectionState(lost: Network? = null) {
        // True if any known network other than a lost one has the internet capability. False when
        // there is no manager or no networks.
        connected =
                connectivityManager?.allNetworks?.any {
                    it != lost && connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } ?: false
    }

    /**
     * With sync false this returns the last cached value, which changes only at construction, on
     * sync calls, or through callbacks of a collected networkStateFlow.
     */
    override fun isConnected(sync: Boolean): Boolean {
        if (sync) {
            updateConnectionState()
        }
        return connected
    }

    override fun networkStateFlow(): Flow<Boolean> {
        val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        return callbackFlow<Boolean> {
            val cb = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Any newly available internet network sets the flag directly without checking
                    // the others.
                    connected = true
                    trySend(true)
                }

                override fun onLost(network: Network) {
                    updateConnectionState(network)
                    trySend(connected)
                }
            }
            // With no manager nothing is registered, and the flow emits nothing until it is
            // closed.
            connectivityManager?.registerNetworkCallback(request, cb)
            // Unregistering when the collector cancels keeps the callback from outliving the flow.
            awaitClose { connectivityManager?.unregisterNetworkCallback(cb) }
        }
    }
}
