/*
 * Defines a closed set of chat room events (errors, connection and login states, viewer counts,
 * chat messages), so a when over them can be exhaustive.
 */
package net.lantetix.phone.module.chatroom

import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean

sealed class ChatRoomEvent {

    data class Error(val exception: Exception?) : ChatRoomEvent()

    /**
     * Connection and login states share this parent, so a handler can catch them all with one is
     * ConnectState branch.
     */
    sealed class ConnectState : ChatRoomEvent()

    data object Connecting : ConnectState()
    data object Connected : ConnectState()
    data object Disconnected : ConnectState()
    data object LoginSuccess : ConnectState()
    data object LoginError : ConnectState()

    data class ViewerCount(val count: Int) : ChatRoomEvent()
    data class ChatMessage(val data: ChatMsgSayBean) : ChatRoomEvent()

}
