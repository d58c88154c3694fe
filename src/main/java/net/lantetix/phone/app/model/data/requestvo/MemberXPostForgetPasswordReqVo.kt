/*
 * Phone-based forgot-password request. All parameters except phone go straight to the register
 * base constructor, and phone is the only serialized field declared here.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXPostForgetPasswordReqVo(
    method: String,

    countryCallingCode: String,

    countryCode: String,

    @SerializedName("phone")
    val phone: String,

    aid: String,

    deviceId: String,

    pushToken: String

) : MemberXPostRegisterBaseReqVo(method, countryCallingCode, countryCode, aid, deviceId, pushToken)
