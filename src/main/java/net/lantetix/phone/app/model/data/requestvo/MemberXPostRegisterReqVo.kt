/*
 * Holds the registration request: identity, the password pair, the verification code and reg_src
 * come through the constructor, while sex and the birthday parts are assigned afterwards.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Unlike the login body, the source is sent under reg_src, and the base-class fields are filled
 * from the positional arguments passed to MemberXPostRegisterBaseReqVo.
 */
class MemberXPostRegisterReqVo (
        method: String,
        countryCallingCode: String,
        countryCode: String,

        /**
         * 手機號碼。
         */
        @SerializedName ("phone")
        val phone: String,

        /**
         * 密碼。[必填]
         */
        @SerializedName ("pwd")
        val password: String,

        /**
         * 密碼確認。[必填]
         */
        @SerializedName ("pwd_chk")
        val passwordCheck: String,


        /**
         * 廣告ID
         */
        adId: String,

        /**
         * 設備ID
         */
        deviceId: String,

        pushToken : String,


        /**
         * 手機號碼驗證碼。[必填]
         */
        @SerializedName ("code")
        val code: String,

        /**
         * reg_src：註冊來源，IOS、ANDROID
         * ex: Android
         */
        @SerializedName ("reg_src")
        val regSrc: String
): MemberXPostRegisterBaseReqVo(method, countryCallingCode, countryCode, adId, deviceId, pushToken)
{
        /**
         * 生日-日。[必填]
         */
        @SerializedName ("day")
        /**
         * The comments mark these four fields as required, yet each starts as null, so the caller
         * must set them before the request is sent.
         */
        var day: String? = null

        /**
         * 生日-月。[必填]
         */
        @SerializedName ("mon")
        var month: String? = null

        /**
         * 性別。[必填]
         */
        @SerializedName ("sex")
        var sex: String? = null

        /**
         * 生日-年。[必填]
         */
        @SerializedName ("year")
        var year: String? = null
}
