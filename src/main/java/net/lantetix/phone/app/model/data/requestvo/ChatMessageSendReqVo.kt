package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * say
 * 送訊息
 */
data class ChatMessageSendReqVo(
    @SerializedName("source_to")
    val sourceTo: String,

    @SerializedName("group_code")
    val groupCode: String,

    @SerializedName("content")
    val content: Content
) : ChatBaseSendReqVo("say")
