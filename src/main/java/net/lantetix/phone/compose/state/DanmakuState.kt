/*
 * Either toggles danmaku visibility or carries a message to send with its date.
 */
package net.lantetix.phone.compose.state

sealed class DanmakuState {

    data class ShowDanmaku(val show: Boolean) : DanmakuState()
    data class SendDanmaku(val message: String, val date: Long) : DanmakuState()
}
