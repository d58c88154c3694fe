package app.callbacks

import android.net.ConnectivityManager
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lantetix.phone.module.NetworkMonitor
import net.lantetix.phone.module.NetworkStateCallback

/**
 * 負責監聽網路狀態改變事件。
 *
 * @param monitor 實際接收網路狀態改變事件的 [NetworkMonitor] instance。
 * @param networkRequest 傳給 [ConnectivityManager] 的 [NetworkRequest] 物件。
 */
class NetworkStateFlow(
    private val monitor: NetworkMonitor,
    private val networkRequest: NetworkRequest
) {

    /**
     * 收集網路狀態改變事件。
     */
    suspend fun ProducerScope<Any?>.collectNetworkState() {

        // 建立網路狀態監聽 callback
        val networkCallback = NetworkStateCallback(monitor, this)

        // 註冊網路狀態監聽 callback
        monitor.connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)

        // 實作於取消收集時執行的資源釋放動作
        awaitClose {
            // The same callback instance is unregistered. If connectivityManager is null, nothing
            // is registered or unregistered and the flow only suspends until cancelled.
            monitor.connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }
}
