@file:JvmName("IStateManagerKt")

package net.lantetix.module.player.state

/**
 * 用來監聽狀態改變是否與前一個狀態不同
 *
 * @param onStateChanged State lambda that should be call only when the State is different or have different parameters between the [previousState] and [state]! Otherwise the listener transmits redundant messages.
 */
inline fun IStateManager.setListener(crossinline onStateChanged: (previousState: State, state: State) -> Unit) {
    // Wraps the lambda as a StateListener. Nothing is filtered here, so skipping identical states
    // is up to the code that calls the listener.
    setStateListener(object : IStateManager.StateListener {
        override fun onStateChanged(previousState: State, state: State) {
            onStateChanged.invoke(previousState, state)
        }
    })
}
