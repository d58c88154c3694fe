package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences

/**
 * Runs inside setValue's catch; throwing here would skip its Unit emit.
 */
internal fun IBasePrefDataStore.logKeyError(key: Preferences.Key<*>) {
    // Only the log tag and the key name are read; nothing is written to the log.
    logTag
    key.name
}
