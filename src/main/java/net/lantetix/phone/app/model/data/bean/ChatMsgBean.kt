/*
 * A marker type for chat messages, since it declares no members.
 */
package net.lantetix.phone.app.model.data.bean

interface ChatMsgBean
