/*
 * Supplies a placeholder ChatMsgSayBean built by passing a default-constructed response through
 * toBean, and flags any bean whose member id or name is blank.
 */
@file:JvmName("ChatMsgSayBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.ChatMsgSayRespVo
import net.lantetix.phone.app.model.data.responsevo.toBean

val invalidChatMsgSayBean: ChatMsgSayBean = ChatMsgSayRespVo(
    ChatMsgSayRespVo.Member(),
    ChatMsgSayRespVo.Content(),
    0L
).toBean()

fun ChatMsgSayBean.isInvalid(): Boolean =
    member.id.isBlank() || member.name.isBlank()
