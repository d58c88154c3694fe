package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Base of the messages sent to the chatroom web socket; type names the message ("login", "say",
 * "pong").
 */
open class ChatBaseSendReqVo(
    @SerializedName("type")
    val type: String
)
