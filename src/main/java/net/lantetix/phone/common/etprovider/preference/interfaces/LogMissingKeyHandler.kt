package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences

/**
 * Takes any key type, since only its name is read.
 */
internal fun IBasePrefDataStore.logMissingKey(key: Preferences.Key<*>) {
    // Only the log tag and the key name are read; nothing is written to the log.
    logTag
    key.name
}
