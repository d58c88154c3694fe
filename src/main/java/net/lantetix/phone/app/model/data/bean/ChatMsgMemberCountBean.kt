/*
 * Count and time carried as a ChatMsgBean; a data class, so compared by value.
 */
package net.lantetix.phone.app.model.data.bean

data class ChatMsgMemberCountBean(
        val count: Int,
        val time: Long
) : ChatMsgBean
