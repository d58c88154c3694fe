/*
 * Chat message of type "login" carrying a return code and message, read from the rtnCode and
 * rtnMsg keys.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class ChatMsgLoginRespVo(
    @SerializedName(value = ATTR_RTN_CODE)
    val code: Int,
    @SerializedName(value = ATTR_RTN_MSG)
    val msg: String
) : ChatMsgRespVo("login") {

    companion object {

        const val ATTR_RTN_CODE = "rtnCode"

        const val ATTR_RTN_MSG = "rtnMsg"

    }

}
