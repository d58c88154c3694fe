/*
 * Clears the whole DataStore when collected, emitting Unit once.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 清除全部資料
 */
internal fun IBasePrefDataStore.clearPreferences(): Flow<Unit> {
    return flow {
        dataStore.edit { it.clear() }
        emit(Unit)
    }.catch {
        this@clearPreferences.logError()
        // A failed clear still emits Unit, so collectors cannot tell it from success.
        emit(Unit)
    }
}
