package net.lantetix.phone.common.etprovider.preference.interfaces

import android.util.Log
import androidx.datastore.preferences.core.Preferences

/**
 * Runs inside setValue's catch; throwing here would end the flow with this exception.
 */
internal fun IBasePrefDataStore.logKeyError(key: Preferences.Key<*>) {
    Log.w(logTag, "preference write ${key.name} value fail")
}
