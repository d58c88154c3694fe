/*
 * Gives voice news settings (a float speed, an int tone and two int counts) a repository where
 * each is a DataStoreReadWriteDelegate built from this repository, a typed Preferences key and a
 * starting value.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IVoiceNewsPrefRepository
import net.lantetix.phone.common.etprovider.voiceNewsPrefDataStore
import org.koin.core.annotation.Factory

/**
 * Koin's factory scope builds a new instance each time IVoiceNewsPrefRepository is resolved.
 */
@Factory(binds = [IVoiceNewsPrefRepository::class])
class VoiceNewsPrefRepository(context: Context) : IVoiceNewsPrefRepository {
    /**
     * Saved values are found by these key names, so renaming one leaves data stored under the old
     * name unread.
     */
    companion object PreferencesKeys {
        private val PREF_KEY_PLAYBACK_SPEED = floatPreferencesKey("playback_speed")
        private val PREF_KEY_AUDIO_TONE = intPreferencesKey("audio_tone")
        private val PREF_KEY_APP_COUNT = intPreferencesKey("app_count")
        private val PREF_KEY_AUTO_COUNT = intPreferencesKey("auto_count")
    }

    /**
     * Declared before the delegates, so it is already initialized when each delegate receives this
     * during construction.
     */
    override val dataStore: DataStore<Preferences> = context.voiceNewsPrefDataStore
    override val playbackSpeed: DataStoreReadWriteDelegate<Float> =
        DataStoreReadWriteDelegate(this, PREF_KEY_PLAYBACK_SPEED, 1f)
    override val audioTone: DataStoreReadWriteDelegate<Int> =
        DataStoreReadWriteDelegate(this, PREF_KEY_AUDIO_TONE, 1)
    override val appCount: DataStoreReadWriteDelegate<Int> =
        DataStoreReadWriteDelegate(this, PREF_KEY_APP_COUNT, 0)
    override val autoCount: DataStoreReadWriteDelegate<Int> =
        DataStoreReadWriteDelegate(this, PREF_KEY_AUTO_COUNT, 0)
}
