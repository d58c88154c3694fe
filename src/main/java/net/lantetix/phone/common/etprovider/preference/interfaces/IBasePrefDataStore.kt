/*
 * Gives DataStore operations to any implementor that supplies dataStore: clearing everything,
 * reading one key and writing one key. The Flow variants do nothing until collected, while the
 * suspend variants run at once. Each operation catches its failure and logs it under logTag
 * instead of throwing.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * DataStore<Preferences> 的基底介面
 */
interface IBasePrefDataStore {
    val dataStore: DataStore<Preferences>

    /**
     * Unless overridden, every implementor logs under the interface's simple name.
     */
    val logTag: String
        get() = IBasePrefDataStore::class.java.simpleName

    /**
     * 收到 Flow 後才清除所有儲存的資料
     */
    fun clearFlow(): Flow<Unit> = flow {
        dataStore.edit { it.clear() }
        // Unit is emitted only after edit completes. On failure, catch logs and the flow ends
        // without emitting.
        emit(Unit)
    }.catch {
        Log.w(logTag, "preference clear fail")
    }

    /**
     * 直接清除所有儲存的資料
     */
    suspend fun clear() {
        try {
            dataStore.edit { it.clear() }
        } catch (e: Exception) {
            Log.w(logTag, "preference clear fail")
        }
    }

    /**
     * 讀取某設定值
     * @param key 設定值的鍵值
     * @param defaultValue 在不存在此設定值的情況下，要拿出來用的影代值
     * @param isContinuous 是否要持續收取此設定值的變化
     */
    fun <T> readValueFlow(key: Preferences.Key<T>, defaultValue: T, isContinuous: Boolean): Flow<T> {
        // The continuous branch emits again on each store change. The other branch takes one
        // snapshot and completes.
        return if (isContinuous) {
            dataStore.data.map { preferences -> preferences[key] ?: defaultValue }
                .catch { throwable ->
                    throwable.printStackTrace()
                    // This catch only logs, so after any error the flow ends without a value.
                    if (throwable is NoSuchElementException) {
                        Log.w(logTag, "preference missing key: ${key.name}")
                    }
                }
        } else {
            flow {
                dataStore.data.first().run { emit(get(key) ?: defaultValue) }
            }.catch { t ->
                t.printStackTrace()
                if (t is NoSuchElementException || t is NullPointerException) {
                    Log.w(logTag, "preference missing key: ${key.name}")
                    // Only these two exception types fall back to the default. Any other error
                    // ends the flow empty.
                    emit(defaultValue)
                }
            }
        }
    }

    /**
     * 不管設定值有無變化都會寫入某設定值
     */
    suspend fun <T> writeValue(key: Preferences.Key<T>, value: T) {
        // Failures are swallowed, so callers cannot tell a failed write from a successful one
        // except through the log.
        try {
            dataStore.edit { it[key] = value }
        } catch (e: Exception) {
            Log.w(logTag, "preference write ${key.name} value fail")
        }
    }

    /**
     * 收取此 Flow 時才寫入某設定值，此 Flow 僅提供寫入結果
     */
    fun <T> writeValueFlow(key: Preferences.Key<T>, value: T): Flow<Unit> = flow {
        dataStore.edit { it[key] = value }
        // A collector receives Unit only if the write succeeded. Otherwise the flow completes
        // empty.
        emit(Unit)
    }.catch { t ->
        t.printStackTrace()
        Log.w(logTag, "preference write key pair fail >> ${key.name}")
        if (t is NullPointerException) {
            Log.w(logTag, "preference write key pair > ${key.name} null value")
        }
    }
}
