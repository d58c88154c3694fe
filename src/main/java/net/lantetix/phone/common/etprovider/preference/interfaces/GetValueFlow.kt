/*
 * Reads one key once, emitting the default if it is missing or the read throws.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal fun <T : Any> IBasePrefDataStore.getStoredValue(
    key: Preferences.Key<T>,
    defaultValue: T
): Flow<T> =
    flow {
        // Takes one snapshot only; prefs is null if data completes without emitting.
        val prefs = dataStore.data.firstOrNull()
        emit(prefs?.get(key) ?: defaultValue)
    }.catch { emitDefaultOnError(this@getStoredValue, key, defaultValue) }
