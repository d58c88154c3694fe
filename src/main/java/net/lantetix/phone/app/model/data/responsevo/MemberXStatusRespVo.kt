package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * The "status" object of a member response; code 0 comes with the login's session data.
 */
class MemberXStatusRespVo {
    @SerializedName("code")
    var code: Int? = null
}
