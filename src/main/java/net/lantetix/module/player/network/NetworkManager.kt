/*
 * Keeps the last connectivity state and type read from ConnectivityManager.activeNetworkInfo. It
 * refreshes them on construction and on each CONNECTIVITY_ACTION broadcast, and notifies listeners
 * only when either value has changed. No broadcasts arrive until register is called.
 */
package net.lantetix.module.player.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 以 CONNECTIVITY_ACTION 廣播監聽連線；連線狀態或類型改變時通知 listener
 */
@Suppress("DEPRECATION")
class NetworkManager(context: Context) : INetworkManager {

    private val appContext = context.applicationContext
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * A copy-on-write set lets a listener remove itself inside onNetworkChange without breaking
     * the loop, and adding the same listener twice keeps one copy.
     */
    private val listeners = CopyOnWriteArraySet<INetworkManager.Listener>()
    private var isRegistered = false

    private var state: NetworkInfo.State = NetworkInfo.State.UNKNOWN
    /**
     * Stays TYPE_NONE whenever the active network is missing or not yet connected.
     */
    private var type: Int = TYPE_NONE

    override val isConnected: Boolean
        get() = state == NetworkInfo.State.CONNECTED

    override val isWifiActive: Boolean
        get() = isConnected && type == ConnectivityManager.TYPE_WIFI

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val prevState = state
            val prevType = type
            checkCurrentNetworkState()
            // Comparing both values drops repeated broadcasts, yet a switch from wifi to mobile
            // while connected still notifies listeners, with prevType TYPE_WIFI.
            if (prevState != state || prevType != type) {
                listeners.forEach { it.onNetworkChange(state, prevType, type) }
            }
        }
    }

    init {
        // Reading the state here makes isConnected valid before register is ever called.
        checkCurrentNetworkState()
    }

    override fun register() {
        // The flag keeps a second register from adding the receiver twice, and an unregister
        // without a register from calling unregisterReceiver on a receiver that was never added.
        if (isRegistered) return
        isRegistered = true
        appContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun unregister() {
        if (!isRegistered) return
        isRegistered = false
        appContext.unregisterReceiver(receiver)
    }

    override fun addListener(listener: INetworkManager.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: INetworkManager.Listener) {
        listeners.remove(listener)
    }

    override fun checkCurrentNetworkState() {
        val info = connectivityManager.activeNetworkInfo
        // No active network reads as DISCONNECTED. The type is kept only for a connected network,
        // so wifi that is still connecting gives state CONNECTING with TYPE_NONE.
        state = info?.state ?: NetworkInfo.State.DISCONNECTED
        type = if (info?.isConnected == true) info.type else TYPE_NONE
    }

    companion object {
        const val TYPE_NONE = -1
    }
}
