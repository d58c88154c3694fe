/*
 * Declares a preference repository that exposes a single String read/write delegate named
 * bannerRecord.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate

interface IDongsenPrefRepository : IBasePrefDataStore {
    val bannerRecord: DataStoreReadWriteDelegate<String>
}
