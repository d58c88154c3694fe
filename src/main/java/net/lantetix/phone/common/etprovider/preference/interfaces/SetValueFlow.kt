package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal fun <T : Any> IBasePrefDataStore.setValue(key: Preferences.Key<T>, value: T): Flow<Unit> =
    flow {
        dataStore.edit {
            it.setValueEdit(key, value)
        }
        // Reached only after edit commits; on failure catch logs the key and the flow completes
        // empty, so callers can tell.
        emit(Unit)
    }.catch {
        this@setValue.logKeyError(key)
    }
