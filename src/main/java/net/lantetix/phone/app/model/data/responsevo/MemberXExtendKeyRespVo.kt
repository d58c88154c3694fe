/*
 * Parses a response that pairs user identity fields with a status object; the user fields read as
 * empty strings when missing, while userInfo and status themselves stay nullable.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXExtendKeyRespVo {

    @SerializedName("user_info")
    var userInfo : UserInfo? = null

    @SerializedName("status")
    var status: MemberXStatusRespVo? = null

    class UserInfo {

        @SerializedName("mid")
        var memberId : String? =  null
        get() = field ?: ""

        @SerializedName("acc")
        var account : String? =  null
        get() = field ?: ""

        @SerializedName("acc_token")
        var accountToken : String? =  null
        get() = field ?: ""
    }
}
