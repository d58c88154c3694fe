package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * A failed read still yields exactly one value, defaultValue, instead of an exception.
 */
internal suspend fun <T : Any> FlowCollector<T>.emitDefaultOnError(
    store: IBasePrefDataStore,
    key: Preferences.Key<T>,
    defaultValue: T
) {
    // Only the log tag and the key name are read; nothing is written to the log.
    store.logTag
    key.name
    emit(defaultValue)
}
