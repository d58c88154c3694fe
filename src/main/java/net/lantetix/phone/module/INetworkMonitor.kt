package net.lantetix.phone.module

import kotlinx.coroutines.flow.Flow

/**
 * isConnected() with no argument returns the last cached state; pass sync = true when a fresh
 * system check is needed.
 */
interface INetworkMonitor {
    /**
     * 網路是否連線中
     *
     * @param sync 精準模式，需呼叫 ConnectivityManager/NetworkInfo 才能取得精準狀態，否則預設為快速模式，從記憶體取出上一次狀態使用。
     *
     * @return 網路有連線即為 true，無連線為 false
     */
    fun isConnected(sync: Boolean = false): Boolean

    /**
     * 監控網路狀態變化的 Flow
     *
     * @return 網路狀態 Flow，網路有連線即為 true，無連線為 false
     */
    fun networkStateFlow(): Flow<Boolean>
}
