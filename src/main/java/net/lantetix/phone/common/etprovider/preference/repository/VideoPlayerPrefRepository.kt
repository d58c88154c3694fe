/*
 * Exposes the video player's danmaku on/off preference as a DataStoreReadWriteDelegate bound to
 * this repository's DataStore and one boolean key.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import net.lantetix.phone.common.etprovider.videoPlayerPrefDataStore
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [IVideoPlayerPrefRepository::class])
class VideoPlayerPrefRepository(
    context: Context
) : IVideoPlayerPrefRepository {

    override val dataStore: DataStore<Preferences> = context.videoPlayerPrefDataStore

    /**
     * This is a getter rather than an initializer, so it can refer to danmakuDelegate, which is
     * declared below. It always returns that one instance.
     */
    override val isDanmakuOn: DataStoreReadWriteDelegate<Boolean>
        get() = danmakuDelegate

    private val danmakuDelegate = DataStoreReadWriteDelegate(this, danmakuSwitchKey, true)

    companion object PreferencesKeys {

        private val danmakuSwitchKey = booleanPreferencesKey("key_danmaku_switch_on")

    }
}
