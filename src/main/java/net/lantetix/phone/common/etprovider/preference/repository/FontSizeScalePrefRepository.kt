/*
 * Exposes one int entry, the font size scale, of its own DataStore through a read/write delegate,
 * and Koin builds a new instance per injection bound to its interface.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import net.lantetix.phone.common.etprovider.fontSizeScalePrefDataStore
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IFontSizeScalePrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [IFontSizeScalePrefRepository::class])
class FontSizeScalePrefRepository(context: Context) : IFontSizeScalePrefRepository {

    companion object PreferencesKeys {
        private val fontSizeScaleKey = intPreferencesKey("font_size_scale")
    }

    override val dataStore = context.fontSizeScalePrefDataStore
    /**
     * Passes 0 as the default with the key and this repository, whose dataStore must already be
     * set because properties initialise in declaration order.
     */
    override val fontSizeScaleRecord = DataStoreReadWriteDelegate(this, fontSizeScaleKey, 0)
}
