package net.lantetix.phone.compose.ui.video

sealed class LiveScreenModeL {
    data object Normal : LiveScreenModeL()
    data object ExpandVideoInfo : LiveScreenModeL()
    /**
     * Nested so callers can match both chat modes with a single `is Chatroom` check.
     */
    sealed class Chatroom : LiveScreenModeL() {
        data object ShowChatTextField : Chatroom()
        data object ExpandChatroom : Chatroom()
    }
    data object Clean : LiveScreenModeL()
}
