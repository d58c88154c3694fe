/*
 * Declares Context extension properties that each give one preferences DataStore per store name;
 * the delegate creates the store once and reuses it. Stores declared with
 * `SharedPreferencesMigration` copy any SharedPreferences file of the same name into the DataStore
 * on first access. Stores without a migration start empty.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The same string names the DataStore file and the SharedPreferences source, so renaming it would
 * leave existing data unread.
 */
val Context.newsWidgetPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_NEWS_WIDGET",
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, "PREF_NEWS_WIDGET"))
    },
)

val Context.dongsenPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_DONGSEN",
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, "PREF_DONGSEN"))
    },
)

/**
 * The name is used verbatim for both the store and the migration source. Existing data depends on
 * this exact spelling.
 */
val Context.invoicePrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_INOVICE",
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, "PREF_INOVICE"))
    },
)

/**
 * No migration is listed, so nothing is imported from older SharedPreferences.
 */
val Context.fontSizeScalePrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_FONT_SIZE_SCALE"
)

val Context.videoPlayerPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_VIDEO_PLAYER",
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, "PREF_VIDEO_PLAYER"))
    },
)

val Context.birthdayDialogPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_BIRTHDAY_DIALOG"
)

val Context.rewardPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_NAME_REWARD"
)

val Context.invitePrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_NAME_INVITE"
)

val Context.voiceNewsPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_VOICE_NEWS"
)
