/*
 * Holds the phone verification request for an existing member, adding phone, code, partner and
 * account fields to the shared registration base.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * The parameters without val are not properties here and only reach the base class, so each of
 * their JSON keys is declared once.
 */
class MemberXPostPhoneVerificationForOldMemberReqVo(
        method: String,
        countryCallingCode: String,
        countryCode: String,

        @SerializedName("phone")
        val phone: String,

        adId: String,
        deviceId: String,
        pushToken: String,

        @SerializedName("code")
        val code: String,

        @SerializedName("partner_id")
        val partnerId: String,

        @SerializedName("partner_hash")
        val partnerHash: String,

        @SerializedName("acc")
        val account:String,

        @SerializedName("src")
        val src:String
) : MemberXPostRegisterBaseReqVo(
        method,
        countryCallingCode,
        countryCode,
        adId,
        deviceId,
        pushToken) {

}
