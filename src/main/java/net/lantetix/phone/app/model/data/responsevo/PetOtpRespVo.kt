package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

/** @see PetOtpBean **/
fun PetOtpRespVo.toOtp(resp: MemberXResponseBean): PetOtpBean {
    // Only retries, testCode and testUrl are forced non-null; both times are converted from
    // seconds.
    return PetOtpBean(
        expireTimeMillis = expireSec.secToMillis(),
        retriesAvailable = retries!!,
        timeLimitMillis = timeSec.secToMillis(),
        testCode = testCode!!,
        testUrl = testUrl!!,
        resp = resp
    )
}
