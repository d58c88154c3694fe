package app.observers

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import net.lantetix.phone.compose.state.ShowMsgTextFieldState

/**
 * Observer that writes [state] on every change; kind 1 opens the message text field.
 */
class StateObserver(
    private val state: MutableState<ShowMsgTextFieldState?>,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 1) state.value = ShowMsgTextFieldState.Open()
    }
}
