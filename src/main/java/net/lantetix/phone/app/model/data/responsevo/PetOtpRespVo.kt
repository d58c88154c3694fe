package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

/**
 * OTP issued by the pet partner API; the test code and url are sent only by test servers.
 */
class PetOtpRespVo : OtpVerificationRespVo() {

    @SerializedName("expire")
    var expireSec: Long? = null
        get() = field ?: 0L

    @SerializedName("url")
    var testUrl: String? = null
        get() = field ?: ""

    @SerializedName("code")
    var testCode: String? = null
        get() = field ?: ""
}

/** @see PetOtpBean **/
fun PetOtpRespVo.toOtp(resp: MemberXResponseBean): PetOtpBean {
    // Only retries, testCode and testUrl are forced non-null; both times are converted from
    // seconds.
    return PetOtpBean(
        expire = expireSec.secToMillis(),
        retries = retries!!,
        time = timeSec.secToMillis(),
        testCode = testCode!!,
        testUrl = testUrl!!,
        respInfo = resp
    )
}
