/*
 * Forgot-password request by email. It has no partner or account keys and sends only its own
 * method, email, aid, device id and push token.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXPostForgetPasswordByEmailReqVo(
    @SerializedName("method")
    val method: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("aid")
    val aid: String,

    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("push_token")
    val pushToken: String
)
