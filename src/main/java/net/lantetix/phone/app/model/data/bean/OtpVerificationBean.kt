/*
 * Carries the OTP retry count, a time in milliseconds and the member response, built from the OTP
 * response value object.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo

@Parcelize
data class OtpVerificationBean(
    val retries: Int,
    val time: Long,
    val resp: MemberXResponseBean
) : Parcelable

/**
 * Throws NullPointerException when retries or timeSec is null; timeSec seconds become
 * milliseconds.
 */
fun OtpVerificationRespVo.toOtpVerification(resp: MemberXResponseBean): OtpVerificationBean {
    return OtpVerificationBean(
        retries = retries!!,
        time = timeSec!!.secToMillis(),
        resp = resp
    )
}
