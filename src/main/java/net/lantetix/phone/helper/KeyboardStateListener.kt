/*
 * Forwards provider callbacks into a callbackFlow channel, and trySend never suspends the layout
 * callback.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.channels.ProducerScope

internal class KeyboardStateListener(
    private val scope: ProducerScope<KeyboardHeightProvider.KeyboardState>
) : KeyboardHeightProvider.KeyboardHeightListener {

    override fun onKeyboardHeightChanged(state: KeyboardHeightProvider.KeyboardState) {
        scope.trySend(state)
    }
}
