package net.lantetix.phone.compose.state

/**
 * The message text field is either closed or open, and Open can delay showing the keyboard.
 */
sealed class ShowMsgTextFieldState {
    data object Close: ShowMsgTextFieldState()
    class Open(
        val delayShowKeyboard : Boolean = false
    ): ShowMsgTextFieldState()
}
