/*
 * Ties one Preferences key and its default to a store, so callers can read and write a single
 * setting without passing the key each time. Every method forwards to IBasePrefDataStore, which
 * catches and logs the errors.
 */
package net.lantetix.phone.common.etprovider.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.common.etprovider.preference.interfaces.IBasePrefDataStore

class DataStoreReadWriteDelegate<T>(
    private val basePrefDataStore: IBasePrefDataStore,
    private val key: Preferences.Key<T>,
    private val defaultValue: T
) {
    /**
     * 讀取某設定值
     * @param isContinuous 是否要持續收取此設定值的變化
     */
    fun readFlow(isContinuous: Boolean = false): Flow<T> =
        basePrefDataStore.readValueFlow(key, defaultValue, isContinuous)

    /**
     * 不管設定值有無變化都會寫入某設定值
     */
    suspend fun write(value: T) = basePrefDataStore.writeValue(key, value)

    /**
     * 收取此 Flow 時才寫入某設定值，此 Flow 僅提供寫入結果
     */
    fun writeFlow(value: T): Flow<Unit> = basePrefDataStore.writeValueFlow(key, value)
}
