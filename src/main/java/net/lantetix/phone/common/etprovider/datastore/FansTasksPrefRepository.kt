/*
 * Connects the fan-task settings to a Preferences DataStore file named "PREF_FansTasks" and
 * exposes its one string entry as a read/write delegate. Callers go through the delegate, which
 * calls back into this repository's inherited IBasePrefDataStore methods using the dataStore
 * below.
 */
package net.lantetix.phone.common.etprovider.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import net.lantetix.phone.common.etprovider.datastore.interfaces.IFansTasksPrefRepository
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import org.koin.core.annotation.Factory

/**
 * preferencesDataStore keeps one DataStore per process for this name, so every repository the
 * factory creates shares the same storage.
 */
val Context.fansTasksPrefDataStore: DataStore<Preferences> by preferencesDataStore(name = "PREF_FansTasks")

/**
 * 粉絲任務相關設定 DataStore<Preferences> 的實作類別
 */
@Factory(binds = [IFansTasksPrefRepository::class])
class FansTasksPrefRepository(
    context: Context
) : IFansTasksPrefRepository {
    override val dataStore: DataStore<Preferences> = context.fansTasksPrefDataStore

    // When the key has never been written, reads return the default given here.
    override val newsIdListJsonStr: DataStoreReadWriteDelegate<String> =
        DataStoreReadWriteDelegate(
            this,
            newsIdListJsonStrKey,
            ""
        )

    companion object {
        private val newsIdListJsonStrKey: Preferences.Key<String> =
            stringPreferencesKey("newsIdListJsonStr")
    }
}
