/*
 * A chat message carrying a login result as a numeric code and text.
 */
package net.lantetix.phone.app.model.data.bean

data class ChatMsgLoginBean(val code: Int, val message: String) : ChatMsgBean
