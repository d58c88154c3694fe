package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * 手機OTP驗證
 */
open class OtpVerificationReqVo(
        method : String,
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        adId: String,
        deviceId: String,
        pushToken: String,
        @SerializedName("code") val code: String

) : OtpBaseReqVo(method, countryCallingCode, countryCode, phone, adId, deviceId, pushToken)
