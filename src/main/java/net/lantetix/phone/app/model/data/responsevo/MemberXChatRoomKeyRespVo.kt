/*
 * Gson-parsed holder for a token; a missing token reads as an empty string.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXChatRoomKeyRespVo {
    @SerializedName("token")
    var token: String? = null
        get() = field ?: ""
}
