package net.lantetix.phone.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.lantetix.module.common.utils.EtCrashlyticsUtils
import net.lantetix.phone.common.etprovider.IEtMemberX

object CrashlyticsUtils {

    fun setUserId(memberService: IEtMemberX) {
        // Logged-out sessions report null instead of the stored userId.
        val userId = if (!memberService.isLogin()) null else memberService.getUserId()
        EtCrashlyticsUtils.setUserId(userId)
    }

    /** Adds [message] to the log sent with the next crash report. */
    fun recordLog(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /** Reports [throwable] as a non-fatal error. */
    fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
