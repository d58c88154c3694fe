/*
 * Request body for merge_account: phone, OTP code and member id are sent as phone, code and mid,
 * with calling code 886 and region TW unless overridden.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PetMergeAccountReqVo(
        val method: String = "merge_account",
        @SerializedName("region_num")
        val countryCallingCode: String = "886",
        @SerializedName("region_code")
        val countryCode: String = "TW",
        @SerializedName("phone")
        val phone: String,
        @SerializedName("code")
        val otpCode: String,
        @SerializedName("mid")
        val memberId: String
) {
    companion object
}
