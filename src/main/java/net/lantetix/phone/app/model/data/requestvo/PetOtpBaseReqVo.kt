/*
 * Open OTP request base that passes its seven constructor values to OtpBaseReqVo and adds an
 * optional field sent as sms_way.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class PetOtpBaseReqVo(
    method: String,
    countryCallingCode: String,
    countryCode: String,
    phone: String,
    adId: String,
    deviceId: String,
    pushToken: String
) : OtpBaseReqVo(method, countryCallingCode, countryCode, phone, adId, deviceId, pushToken) {

    @SerializedName("sms_way")
    var smsWay: String? = null
}
