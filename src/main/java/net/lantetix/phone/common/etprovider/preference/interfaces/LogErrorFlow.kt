package net.lantetix.phone.common.etprovider.preference.interfaces

/**
 * Runs inside catch; throwing here would skip the fallback emit.
 */
internal fun IBasePrefDataStore.logError() {
    // Only the log tag is read; nothing is written to the log.
    logTag
}
