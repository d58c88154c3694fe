/*
 * Chat message of type "member_count" holding a member count and its update time in seconds, from
 * count and utime.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class ChatMsgMemberCountRespVo(
    @SerializedName(value = ATTR_COUNT)
    val count: Int,
    @SerializedName(value = ATTR_UTIME)
    val timeSec: Long
) : ChatMsgRespVo("member_count") {

    companion object {

        const val ATTR_COUNT = "count"

        const val ATTR_UTIME = "utime"

    }

}
