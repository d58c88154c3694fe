/*
 * Brings the chat room connection for one video item in line with the current state. It connects,
 * logs in or disconnects based on an enabled flag, valid room info, the live timer and a blocked
 * flag. Each call reads the State values at that moment, so the outcome follows whatever they hold
 * when invoked.
 */
package app.video.compose2

import androidx.compose.runtime.State
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.ui.video.LiveTimerState
import net.lantetix.phone.compose.ui.video.isReadyToConnect
import net.lantetix.phone.module.chatroom.ChatRoomManager

internal class ChatRoomConnector(
    private val enabledState: State<Boolean>,
    private val content: VideoContentListState.VideoContent,
    private val liveTimerState: State<LiveTimerState>,
    private val blockedState: State<Boolean>,
    private val chatRoomManager: ChatRoomManager,
    private val loginRequested: State<Boolean>,
) {
    suspend operator fun invoke() {
        if (enabledState.value) {
            if (content.videoData.isChatroomInfoValid()
                && isReadyToConnect(liveTimerState.value)
                && !blockedState.value
            ) {
                // An existing connection is kept. A login only happens if one was requested;
                // otherwise nothing changes.
                if (chatRoomManager.isConnected()) {
                    if (loginRequested.value == true) {
                        chatRoomManager.login()
                    }
                } else {
                    // Source and group code are set before connect is called, so the connection
                    // uses this item's room.
                    chatRoomManager.setChatroomInfo(
                        content.videoData.chatSourceTo,
                        content.videoData.chatGroupCode
                    )
                    chatRoomManager.connect()
                }
            } else {
                // Any failed condition, such as invalid room info, a timer not ready or a blocked
                // flag, tears the connection down.
                chatRoomManager.disconnect()
            }
        } else {
            chatRoomManager.disconnect()
        }
    }
}
