/*
 * Mirrors the keyboard monitor's detection flow onto the login activity: true shows the soft
 * keyboard, and false hides it from the focused view.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.CoroutineScope
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.phone.module.KeyboardMonitor

internal class KeyboardDetectCollector(
    private val monitor: KeyboardMonitor,
    private val activity: MemberLoginActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the coroutine is cancelled.
        monitor.detectFlow().collect {
            if (it) {
                activity.showSoftKeyboard()
            } else {
                // With no focused view, a false emission does nothing.
                activity.currentFocus?.let { focus ->
                    activity.hideSoftKeyboard(focus)
                }
            }
        }
    }
}
