package net.lantetix.module.common.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * [EtInitializeUtils] contains initialize functions.
 */

object EtInitializeUtils {

    /**
     * Initialize Firebase crashlytics.
     */
    fun initCrashlytics() {
        // Turns collection on at runtime, overriding any manifest setting.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
}
