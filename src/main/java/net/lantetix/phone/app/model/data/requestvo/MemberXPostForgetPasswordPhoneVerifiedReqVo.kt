/*
 * Sends a phone-verified password reset: phone, both passwords, code and src. It does not extend
 * the member base, so method is declared here.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXPostForgetPasswordPhoneVerifiedReqVo(
    @SerializedName("method")
    var method: String,

    @SerializedName("region_num")
    var countryCallingCode: String? = null,

    @SerializedName("region_code")
    var countryCode: String? = null,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("pwd")
    val password: String,

    @SerializedName("pwd_chk")
    val passwordCheck: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("src")
    val src: String

)
