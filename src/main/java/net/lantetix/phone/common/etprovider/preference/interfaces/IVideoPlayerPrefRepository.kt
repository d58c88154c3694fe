/*
 * Declares a preference repository that exposes a single Boolean read/write delegate named
 * isDanmakuOn.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate

interface IVideoPlayerPrefRepository : IBasePrefDataStore {
    val isDanmakuOn: DataStoreReadWriteDelegate<Boolean>
}
