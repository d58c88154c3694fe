/*
 * Reads enabledState once at call time; when true it suspends collecting the chat room's connect
 * events into unreadState through ConnectStateCollector, and when false it returns immediately
 * without collecting.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import net.lantetix.phone.module.chatroom.ChatRoomEvent
import net.lantetix.phone.module.chatroom.ChatRoomManager

/**
 * 監聽 [ChatRoomManager.connectEventFlow] 的連線事件
 *
 * @param enabledState 是否啟用
 */
suspend fun ChatRoomEventCollector(
    enabledState: State<Boolean>,
    chatRoomManager: ChatRoomManager,
    unreadState: MutableState<ChatRoomEvent?>
) {
    if (enabledState.value) {
        chatRoomManager.connectEventFlow()
            .collect(ConnectStateCollector(unreadState))
    }
}
