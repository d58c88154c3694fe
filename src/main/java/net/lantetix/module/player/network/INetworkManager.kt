/*
 * Defines a connectivity watcher: register and unregister control listening, listeners receive
 * each change with the previous and current connection type, and checkCurrentNetworkState
 * refreshes the values behind isConnected and isWifiActive.
 */
package net.lantetix.module.player.network

import android.net.NetworkInfo

/**
 * 監聽連線狀態的改變
 */
interface INetworkManager {

    interface Listener {
        /**
         * @param state 目前的連線狀態
         * @param prevType 改變前的連線類型（ConnectivityManager.TYPE_*，沒有連線為 -1）
         * @param currentType 目前的連線類型
         */
        fun onNetworkChange(state: NetworkInfo.State, prevType: Int, currentType: Int)
    }

    val isConnected: Boolean

    val isWifiActive: Boolean

    fun register()

    fun unregister()

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    /**
     * 重新讀取目前的連線狀態
     */
    fun checkCurrentNetworkState()
}
