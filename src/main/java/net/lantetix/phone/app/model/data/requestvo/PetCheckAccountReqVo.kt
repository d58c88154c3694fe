/*
 * Request body for the check_account call: Gson writes the phone and OTP code under phone and
 * code, with calling code 886 and region TW unless overridden.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PetCheckAccountReqVo(
        val method: String = "check_account",
        @SerializedName("region_num")
        val countryCallingCode: String = "886",
        @SerializedName("region_code")
        val countryCode: String = "TW",
        @SerializedName("phone")
        val phone: String,
        @SerializedName("code")
        val otpCode: String
){
    companion object
}
