/*
 * Carries a password-change request: the base keys plus region number, region code, verification
 * code and source. Phone and both password fields are assigned after construction and stay null
 * until set.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXChangePasswordReqVo(
    method: String,

    @SerializedName("region_num")
    val countryCallingCode: String,

    @SerializedName("region_code")
    val countryCode: String,

    // 手機號碼帶入驗證碼
    @SerializedName("code")
    val code: String,

    @SerializedName("src")
    val src: String,

    partnerId: String,
    partnerHash: String,
    account: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {
    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("pwd")
    var password: String? = null

    @SerializedName("pwd_chk")
    var passwordCheck: String? = null
}
