/*
 * Picks which bottom bar a live video screen shows and writes it into a shared mutable state. The
 * choice uses the active flag, chatroom validity, timer readiness, login state, the chatroom
 * connection event and the typed comment. Callers must invoke update whenever any of these inputs
 * changes.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.module.chatroom.ChatRoomEvent

internal class LiveBottomBoxUpdater(
    private val isActiveState: State<Boolean>,
    private val liveBottomBoxState: MutableState<LiveBottomBox>,
    private val videoContent: VideoContentListState.VideoContent,
    private val liveTimerState: State<LiveTimerState>,
    private val isLoginState: State<Boolean>,
    private val chatRoomEventState: MutableState<ChatRoomEvent?>,
    private val commentInputState: State<CharSequence>,
    private val logId: Int
) {

    fun update() {
        // While inactive nothing is written, so the state keeps whatever value it last held.
        if (isActiveState.value) {
            liveBottomBoxState.value = if (videoContent.videoData.isChatroomInfoValid() && isReadyToConnect(liveTimerState.value)) {
                if (isLoginState.value == false) {
                    LiveBottomBox.NotLogin
                } else {
                    // A null event, Connecting and Connected all count as not ready yet. Any other
                    // event except LoginSuccess falls through to the failure box.
                    when (val event = chatRoomEventState.value) {
                        null,
                        is ChatRoomEvent.Connecting,
                        is ChatRoomEvent.Connected -> LiveBottomBox.ChatroomNotReady
                        is ChatRoomEvent.LoginSuccess -> LiveBottomBox.EnterMessage(
                            if (commentInputState.value.isEmpty()) R.string.live_comment_view_enter_hint
                            else R.string.message_input_not_send_hint
                        )
                        else -> LiveBottomBox.ChatroomFail
                    }
                }
            } else {
                LiveBottomBox.ChatroomNotReady
            }
        }
    }
}
