package net.lantetix.phone.utils

import net.lantetix.module.common.utils.EtCrashlyticsUtils
import net.lantetix.phone.common.etprovider.IEtMemberX

object CrashlyticsUtils {

    fun setUserId(memberService: IEtMemberX) {
        // Logged-out sessions report null instead of the stored userId.
        val userId = if (!memberService.isLogin) null else memberService.userId
        EtCrashlyticsUtils.setUserId(userId)
    }
}
