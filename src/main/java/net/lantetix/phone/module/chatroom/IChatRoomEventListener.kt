/*
 * Receives each ChatRoomEvent that ChatRoomManager dispatches on the main thread.
 */
package net.lantetix.phone.module.chatroom

interface IChatRoomEventListener {
    fun onEvent(event: ChatRoomEvent)
}
