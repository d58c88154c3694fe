package net.lantetix.module.common.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * This class represents the Firebase crashlytics utils.
 */

object EtCrashlyticsUtils {

    /**
     * Set the ET member ID for crash log.
     * @param etMemberId ET member ID
     */
    fun setUserId(etMemberId: String?) =
        FirebaseCrashlytics.getInstance().setUserId(etMemberId.orEmpty())
}
