/*
 * Chat message of type "say" holding who spoke (Member), what was said (Content) and a time in
 * seconds under utime. The nested classes keep their own key constants, prefixed member_ or
 * content_, and every nested field is nullable, so toBean replaces nulls with fallbacks.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class ChatMsgSayRespVo(
    @SerializedName(value = ATTR_MEMBER)
    val member: Member,
    @SerializedName(value = ATTR_CONTENT)
    val content: Content,
    @SerializedName(value = ATTR_UTIME)
    val utimeSec: Long
) : ChatMsgRespVo("say") {

    companion object {

        const val ATTR_MEMBER = "member"

        const val ATTR_CONTENT = "content"

        const val ATTR_UTIME = "utime"

    }

    /**
     * Speaker details; autoCode defaults to 0 when built in Kotlin without that argument.
     */
    class Member(
        @SerializedName(value = ATTR_ID)
        val id: String? = null,
        @SerializedName(value = ATTR_NAME)
        val name: String? = null,
        @SerializedName(value = ATTR_AVATAR_URL)
        val avatarUrl: String? = null,
        @SerializedName(value = ATTR_AUTO_CODE)
        val autoCode: Int? = 0
    ) {

        companion object {

            const val ATTR_ID = "member_id"

            const val ATTR_NAME = "member_name"

            const val ATTR_AVATAR_URL = "member_avatar_url"

            const val ATTR_AUTO_CODE = "member_auto_code"

        }

    }

    /**
     * Message body; contentType defaults to 1 in Kotlin construction, the same fallback toBean
     * uses for null.
     */
    class Content(
        @SerializedName(value = ATTR_CONTENT_TYPE)
        val contentType: Int? = 1,
        @SerializedName(value = ATTR_CONTENT_TEXT)
        val contentText: String? = null
    ) {

        companion object {

            const val ATTR_CONTENT_TYPE = "content_type"

            const val ATTR_CONTENT_TEXT = "content_text"

        }

    }

}
