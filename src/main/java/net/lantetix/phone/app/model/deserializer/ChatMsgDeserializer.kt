/*
 * Turns one chat message in JSON into a ChatMsgRespVo, picking the subtype from the string "type"
 * field. "ping", "login", "say" and "member_count" each build their own result, and any other type
 * becomes a plain ChatMsgRespVo carrying that type name. For "say", the nested member and content
 * objects go through the Gson context. Missing numeric fields fall back to defaults instead of
 * failing.
 */
package net.lantetix.phone.app.model.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import net.lantetix.phone.app.model.data.responsevo.ChatMsgLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgMemberCountRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgRespVo
import net.lantetix.phone.app.model.data.responsevo.ChatMsgSayRespVo

class ChatMsgDeserializer : JsonDeserializer<ChatMsgRespVo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ChatMsgRespVo? {
        // A null json leaves rootObj null, so the type resolves to "unknown" and the else branch
        // returns ChatMsgRespVo("unknown").
        val rootObj = json?.asJsonObject

        // A message with no "type" field is treated like any unrecognised type.
        return when (rootObj?.get("type")?.asString ?: "unknown") {
            "ping" -> {
                ChatMsgRespVo("ping")
            }
            "login" -> {
                // A missing rtnCode defaults to 1, not 0, so a bare login reply does not read as
                // code 0.
                val rtnCode = rootObj?.get("rtnCode")?.asInt ?: 1
                val rtnMsg = rootObj?.get("rtnMsg")?.asString ?: ""

                ChatMsgLoginRespVo(rtnCode, rtnMsg)
            }
            "say" -> {
                // These yield null when the context is null. A null member or content
                // sends the message to the unknown branch.
                val member = rootObj?.get("member")?.let { data ->
                    context?.deserialize<ChatMsgSayRespVo.Member>(
                        data,
                        ChatMsgSayRespVo.Member::class.java
                    )
                }
                val content = rootObj?.get("content")?.let { data ->
                    context?.deserialize<ChatMsgSayRespVo.Content>(
                        data,
                        ChatMsgSayRespVo.Content::class.java
                    )
                }

                // A "say" message without member or content is treated as unknown
                if (member != null && content != null) {
                    // A missing utime becomes 0.
                    val utime = rootObj?.get("utime")?.asLong ?: 0
                    ChatMsgSayRespVo(member, content, utime)
                } else ChatMsgRespVo("unknown")
            }
            "member_count" -> {
                val count = rootObj?.get("count")?.asInt ?: 0
                val utime = rootObj?.get("utime")?.asLong ?: 0

                ChatMsgMemberCountRespVo(count, utime)
            }
            else -> ChatMsgRespVo(rootObj?.get("type")?.asString ?: "unknown")
        }
    }
}
