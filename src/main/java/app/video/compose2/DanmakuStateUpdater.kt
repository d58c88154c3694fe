/*
 * Turns the danmaku switch and the latest chat message into one DanmakuState and writes it to the
 * shared mutable state.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.bean.isInvalid
import net.lantetix.phone.compose.state.DanmakuState

class DanmakuStateUpdater(
    private val danmakuState: MutableState<DanmakuState>,
    private val isDanmakuEnabled: State<Boolean>,
    private val chatMsg: State<ChatMsgSayBean>
) {
    fun update() {
        var danmakuState: DanmakuState
        val chatMsg = chatMsg.value
        // When the switch is off the result is always ShowDanmaku(false), whatever the message.
        if (!isDanmakuEnabled.value) {
            danmakuState = DanmakuState.ShowDanmaku(false)
        } else if (!chatMsg.isInvalid()) {
            danmakuState =
                DanmakuState.SendDanmaku(chatMsg.content.contentText, chatMsg.date)
        } else {
            danmakuState = DanmakuState.ShowDanmaku(true)
        }
        // The local variable shadows the field, so this. is needed to reach the MutableState.
        this.danmakuState.value = danmakuState
    }
}
