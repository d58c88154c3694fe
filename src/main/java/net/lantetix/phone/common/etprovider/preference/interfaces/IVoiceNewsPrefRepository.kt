/*
 * Declares a preference repository that exposes four read/write delegates: three typed Int and
 * one, playbackSpeed, typed Float.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate

interface IVoiceNewsPrefRepository : IBasePrefDataStore {
    val autoCount: DataStoreReadWriteDelegate<Int>
    val appCount: DataStoreReadWriteDelegate<Int>
    val playbackSpeed: DataStoreReadWriteDelegate<Float>
    val audioTone: DataStoreReadWriteDelegate<Int>
}
