/*
 * Exposes keyboard visibility for one activity as a cold flow. Each collection attaches its own
 * layout listener to the decor view and removes it when collection ends. The listener updates
 * isKeyboardShown and emits, and repeated equal values are dropped.
 */
package net.lantetix.phone.module

import android.app.Activity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class KeyboardMonitor(
    val activity: Activity,
) {
    var isKeyboardShown = false
        internal set

    fun detectFlow(): Flow<Boolean> {
        return callbackFlow {
            val rootView = activity.window.decorView
            val keyboardGlobalLayoutListener = KeyboardGlobalLayoutListener(rootView, this@KeyboardMonitor, this)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardGlobalLayoutListener)
            awaitClose {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardGlobalLayoutListener)
            }
        }.distinctUntilChanged()
    }
}
