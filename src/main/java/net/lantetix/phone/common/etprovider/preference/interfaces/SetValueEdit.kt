/*
 * Puts one typed value under its key inside a DataStore edit, replacing any existing value.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun <T : Any> MutablePreferences.setValueEdit(key: Preferences.Key<T>, value: T) {
    set(key, value)
}
