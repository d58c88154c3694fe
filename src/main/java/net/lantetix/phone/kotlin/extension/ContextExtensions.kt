/*
 * Finds the Activity behind a Context and starts activities. Any exception from the start is
 * logged under the caller's tag and swallowed.
 */
package net.lantetix.phone.kotlin.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import net.lantetix.module.utils.utils.EtLog

fun Context.getActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> {
            // Only one wrapper level is unwrapped; a non-Activity base context is logged and gives
            // null.
            try {
                baseContext as Activity
            } catch (e: ClassCastException) {
                EtLog.e("ContextExtensions", "[getActivity] $e")
                null
            }
        }
        else -> null
    }
}

fun Context.startActivityWithoutException(log: String, intent: Intent): Boolean {
    // Returns true once startActivity returns and false after logging any Exception.
    return try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        EtLog.e(log, e, "[startActivityWithoutException]")
        false
    }
}
