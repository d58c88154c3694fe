/*
 * On every global layout, checks whether the soft keyboard is open. It compares the space below
 * the visible window frame with the bottom navigation inset, stores the result on the monitor and
 * sends it into the monitor's callback flow.
 */
package net.lantetix.phone.module

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import kotlinx.coroutines.channels.ProducerScope
import net.lantetix.module.utils.EtEnvironment

internal class KeyboardGlobalLayoutListener(
    private val view: View,
    private val monitor: KeyboardMonitor,
    private val producerScope: ProducerScope<Boolean>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val visibleFrame = Rect()

    override fun onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val rootView = view.rootView
        val rootHeight = rootView.height
        val screenHeightWithoutBottomSpaceOnDifferentSDKVersion = (if (EtEnvironment.isAtLeastVersionR) {
            val foundationWindowInsets = monitor.activity.window.decorView.rootWindowInsets
            foundationWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            val windowInsets = monitor.activity.window.decorView.rootWindowInsets
            windowInsets.systemWindowInsetBottom
        })
        // Example: with root height 2400, visible bottom 1500 and inset 130, 900 > 130, so the
        // keyboard is visible; when only the navigation bar covers the bottom, 130 is not greater
        // than 130, so it is not.
        val isKeyboardNowVisible =
            rootHeight - visibleFrame.bottom > screenHeightWithoutBottomSpaceOnDifferentSDKVersion
        monitor.isKeyboardShown = isKeyboardNowVisible
        producerScope.trySend(isKeyboardNowVisible)
    }
}
