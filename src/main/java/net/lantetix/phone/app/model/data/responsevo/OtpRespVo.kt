/*
 * Extends the OTP verification response with an expiry, a URL and a string-to-long map parsed by
 * Gson; getters turn missing keys into zero or empty values.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class OtpRespVo : OtpVerificationRespVo() {

    @SerializedName("expire")
    var expireSec: Long? = null
        get() = field ?: 0L

    @SerializedName("url")
    var testUrl: String? = null
        get() = field ?: ""

    @SerializedName("code")
    var testCodeMap: Map<String, Long>? = null
        get() = field ?: emptyMap()
}
