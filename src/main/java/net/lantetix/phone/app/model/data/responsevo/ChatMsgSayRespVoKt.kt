/*
 * Flattens a say message into a ChatMsgSayBean, replacing null member and content fields with "",
 * 0 or content type 1.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.requestvo.Content
import net.lantetix.phone.app.model.data.requestvo.MemberObject

fun ChatMsgSayRespVo.toBean(): ChatMsgSayBean {
    // Positive times are moved back one second before conversion, so utime 100 gives 99000 ms;
    // zero or negative gives 0.
    val timeMillis: Long = if (utimeSec > 0) (utimeSec - 1).secToMillis() else 0
    return ChatMsgSayBean(
        MemberObject(
            id = member.id ?: "",
            name = member.name ?: "",
            avatarUrl = member.avatarUrl ?: "",
            autoCode = member.autoCode ?: 0
        ),
        Content(
            content.contentType ?: 1,
            content.contentText ?: ""
        ),
        timeMillis
    )
}
