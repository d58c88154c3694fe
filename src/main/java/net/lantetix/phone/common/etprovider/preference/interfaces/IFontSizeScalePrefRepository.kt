/*
 * Declares a preference repository that exposes a single Int read/write delegate named
 * fontSizeScaleRecord.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate

interface IFontSizeScalePrefRepository : IBasePrefDataStore {
    val fontSizeScaleRecord: DataStoreReadWriteDelegate<Int>
}
