/*
 * Holds the login request body for Gson: each constructor property is written under its
 * @SerializedName key, and the two region fields stay null until they are set after construction.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Does not extend MemberXPostRegisterBaseReqVo, so it declares its own method, aid, device_id and
 * push_token keys, and regSrc is sent as src.
 */
open class MemberXPostLoginReqVo (
        @SerializedName("method")
        var method: String,

        @SerializedName("account_id")
        var accountId: String,

        @SerializedName("pwd")
        var password: String,

        /**
         * 廣告ID
         */
        @SerializedName("aid")
        var adId: String,

        /**
         * 設備ID
         */
        @SerializedName("device_id")
        var deviceId: String,

        @SerializedName("push_token")
        var pushToken : String,

        /**
         * src: IOS or android
         * ex: Android
         */
        @SerializedName("src")
        var  regSrc: String

) {
    /**
     * phone 國碼
     */
    @SerializedName("region_num")
    var countryCallingCode: String? = null

    /**
     * phone 地區
     */
    @SerializedName("region_code")
    var countryCode:String? = null
}
