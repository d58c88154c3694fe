package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo

/**
 * retries and timeSec must be present, because `!!` throws NullPointerException otherwise. timeSec
 * is converted to milliseconds.
 */
fun OtpVerificationRespVo.toOtpVerification(resp: MemberXResponseBean): OtpVerificationBean {
    return OtpVerificationBean(
        retries = retries!!,
        timeMillis = timeSec!!.secToMillis(),
        memberXResponse = resp
    )
}
