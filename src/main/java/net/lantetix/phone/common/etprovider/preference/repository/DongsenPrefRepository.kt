/*
 * Exposes one string entry, the banner records, of the dongsen DataStore through a read/write
 * delegate, and Koin builds a new instance per injection bound to its interface.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import net.lantetix.phone.common.etprovider.dongsenPrefDataStore
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [IDongsenPrefRepository::class])
class DongsenPrefRepository(context: Context): IDongsenPrefRepository {

    companion object PreferencesKeys {
        private val bannerRecordKey = stringPreferencesKey("key_dongsen_banner_records")
    }

    override val dataStore = context.dongsenPrefDataStore
    /**
     * Passes an empty string as the default, and dataStore is declared first because properties
     * initialise in order and the delegate receives this.
     */
    override val bannerRecord = DataStoreReadWriteDelegate(this, bannerRecordKey, "")
}
