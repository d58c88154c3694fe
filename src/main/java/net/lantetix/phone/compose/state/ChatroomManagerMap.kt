/*
 * Lazily creates one ChatRoomManager per integer index and stores it, so later calls with that
 * index return the same instance.
 */
package net.lantetix.phone.compose.state

import net.lantetix.phone.module.chatroom.ChatRoomManager

class ChatroomManagerMap {

    private val managersByIndex = mutableMapOf<Int, ChatRoomManager>()

    fun createOrGetChatroomManagerByIndex(index: Int): ChatRoomManager {
        return managersByIndex[index] ?: ChatRoomManager().also { manager ->
            managersByIndex[index] = manager
        }
    }
}
