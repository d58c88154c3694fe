/*
 * Chat message with its member, content and date; a plain class, so instances are compared by
 * reference.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.requestvo.Content
import net.lantetix.phone.app.model.data.requestvo.MemberObject

class ChatMsgSayBean(
        val member: MemberObject,
        val content: Content,
        val date: Long
) : ChatMsgBean
