/*
 * These are the modes of the landscape live screen. The two chat-room modes are grouped under
 * Chatroom so that a `when` can match either one at once.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.MutableState

sealed class LiveScreenModeL {
    data object Normal : LiveScreenModeL()
    data object ExpandVideoInfo : LiveScreenModeL()
    sealed class Chatroom : LiveScreenModeL() {
        data object ShowChatTextField : Chatroom()
        data object ExpandChatroom : Chatroom()
    }
    data object Clean : LiveScreenModeL()
}

/**
 * 更新橫向直播畫面的模式，並通知 [callback]
 */
fun updateLiveScreenL(
    state: MutableState<LiveScreenModeL>,
    callback: (LiveScreenModeL) -> Unit,
    targetMode: LiveScreenModeL
) {
    // The state is set before the callback runs, so anything reading `state` inside the callback
    // sees the new mode.
    state.value = targetMode
    callback(targetMode)
}
