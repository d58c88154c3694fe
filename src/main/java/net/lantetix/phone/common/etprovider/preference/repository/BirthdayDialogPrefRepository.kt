/*
 * Exposes one long entry of the birthday-dialog DataStore through a read/write delegate, and Koin
 * builds a new instance on each injection and binds it to its interface.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import net.lantetix.phone.common.etprovider.birthdayDialogPrefDataStore
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [IBirthdayDialogPrefRepository::class])
class BirthdayDialogPrefRepository(context: Context): IBirthdayDialogPrefRepository{

    companion object PreferencesKeys {
        private val dialogExpireDatetimeKey = longPreferencesKey("dialog_expire_datetime")
    }

    override val dataStore = context.birthdayDialogPrefDataStore
    /**
     * Passes this repository, the private key and 0L as the default to the delegate; dataStore
     * stays declared first because properties initialise in order and the delegate receives this.
     */
    override val dialogExpireDateTimestamp = DataStoreReadWriteDelegate(this, dialogExpireDatetimeKey, 0L)
}
