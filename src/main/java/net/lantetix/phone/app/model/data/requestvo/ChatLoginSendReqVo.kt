package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * login
 * 登入
 */
data class ChatLoginSendReqVo(
    @SerializedName("source_to")
    val sourceTo: String,

    @SerializedName("group_code")
    val groupCode: String,

    /**
     * 1 : ios
     * 2 : android
     */
    @SerializedName("device_type")
    val deviceType: Int = 2,

    @SerializedName("device_code")
    val deviceCode: String,

    @SerializedName("member")
    val member: MemberObject
) : ChatBaseSendReqVo("login")
