/*
 * Holds the shared fields for one-time password requests, copying each constructor argument into a
 * mutable, annotated property so Gson writes it under its key.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Does not extend MemberXPostRegisterBaseReqVo, and here the region values and phone are non-null.
 */
open class OtpBaseReqVo(
      method: String,
      countryCallingCode: String,
      countryCode: String,

      /**
       * 手機號碼
       */

      phone: String,

      /**
       * 廣告ID
       */
      adId: String,

      /**
       * 設備ID
       */
      deviceId: String,

      pushToken: String
) {
    /**
     * 會員ID
     */
    @SerializedName("mid")
    var memberId: String? = null

    /**
     * mid, declared above, is the only field not taken from the constructor, and it stays null
     * unless it is assigned.
     */
    @SerializedName("method")
    var method: String = method
    @SerializedName("region_num")
    var countryCallingCode: String = countryCallingCode
    @SerializedName("region_code")
    var countryCode : String = countryCode
    @SerializedName("phone")
    var phone: String = phone
    @SerializedName("aid")
    var adId: String = adId
    @SerializedName("device_id")
    var deviceId: String = deviceId
    @SerializedName("push_token")
    var pushToken : String = pushToken
}
