/*
 * Derives keyboard open or close states from each global layout pass by comparing the window's
 * visible display frame with the screen bounds. Each pass stores a window state built from the
 * frame's bottom edge in the provider's cache: slots 1 and 2 for portrait open and closed, slots 3
 * and 4 for landscape. An open height is the closed entry's popupHeight minus the open entry's, so
 * it needs an earlier closed pass. offsetRef carries a portrait offset across passes, and only
 * non-null states reach the listener.
 */
package net.lantetix.phone.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.kotlin.extension.isLandscape

internal class KeyboardLayoutListener(private val activity: FragmentActivity,
                                      private val provider: KeyboardHeightProvider,
                                      private val view: View,
                                      private val rect: Rect,
                                      private val layout: LinearLayout,
                                      private val offsetRef: Ref.IntRef,
                                      private val listener: KeyboardHeightProvider.KeyboardHeightListener?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Passes in picture-in-picture mode are ignored, leaving the cache and the offset
        // untouched.
        if (EtEnvironment.isAtLeastVersionO && activity.isInPictureInPictureMode) {
            EtLog.e(provider.logTag, "skip in picture in picture mode")
            return
        }

        val screenBounds: Rect = KeyboardHeightProvider.getScreenBound(activity)

        view.getGlobalVisibleRect(rect)

        val currentRect = Rect()

        layout.getWindowVisibleDisplayFrame(currentRect)

        val orientationL = activity.isLandscape()
        // A gap below the frame larger than a quarter of the screen height counts as open; e.g.
        // height 2000 and bottom 1400 give 600 > 500.
        val over25 = (screenBounds.height() - currentRect.bottom) > screenBounds.height() * 0.25
        if (orientationL) {
            // A landscape frame that is not wider than it is tall is dropped as inconsistent data.
            if (currentRect.width() <= currentRect.height()) {
                EtLog.e(provider.logTag, "skip invalid data")
                return
            }
        } else {
            // The offset is refreshed only when the view's rect matches the frame vertically; it
            // is negative when the frame ends above the screen bottom.
            if (rect.top == currentRect.top
                    && rect.bottom == currentRect.bottom) {
                offsetRef.element = currentRect.bottom - screenBounds.bottom
            }
        }

        // Open keyboard in landscape mode
        var state: KeyboardHeightProvider.KeyboardState? = null

        if (orientationL) {
            if (over25) {
                provider.cache[3] = KeyboardHeightProvider.WindowState.KBOpenL(currentRect.bottom)
                val closeState = provider.cache[4]
                val openState = provider.cache[3]
                if (closeState != null && openState != null) {
                    state = KeyboardHeightProvider.KeyboardState.Open(closeState.popupHeight - openState.popupHeight)
                }
            } else {
                provider.cache[4] = KeyboardHeightProvider.WindowState.KBCloseL(currentRect.bottom)
                state = KeyboardHeightProvider.KeyboardState.Close
            }
        } else {
            // Open keyboard
            if (over25) {
                provider.cache[1] = KeyboardHeightProvider.WindowState.KBOpenP(currentRect.bottom)
                val closeState = provider.cache[2]
                val openState = provider.cache[1]
                if (closeState != null && openState != null) {
                    // A drop larger than 70% of the closed value sends nothing; e.g. closed 2000
                    // and open 500 give 1500 > 1400.
                    if ((closeState.popupHeight - openState.popupHeight) > closeState.popupHeight * 0.7) {
                        // Big update
                    } else {
                        val diff = closeState.popupHeight - openState.popupHeight
                        // e.g. closed 2000, open 1300 and bottomNavigation 100 give Open(600).
                        state = KeyboardHeightProvider.KeyboardState.Open(diff - closeState.bottomNavigation)
                    }
                }
            } else {

                // The current offset is stored along with the closed state.
                provider.cache[2] = KeyboardHeightProvider.WindowState.KBCloseP(currentRect.bottom, offsetRef.element)
                state = KeyboardHeightProvider.KeyboardState.Close
            }
        }

        if (state != null) {
            listener?.onKeyboardHeightChanged(state)
        }
    }
}
