/*
 * Detects the soft keyboard's height by showing an invisible popup that is zero pixels wide and as
 * tall as the window, with adjust-resize input mode, so its visible frame shrinks when the
 * keyboard opens. A global layout listener on the popup's content compares the frame's bottom
 * against the tallest bottom seen in the current orientation, and the difference is the keyboard
 * height. It reports Open(height) or Close to the listener only when that height changes. The
 * popup is shown once the parent view has been posted to, and it is dismissed when the activity is
 * destroyed.
 */
package net.lantetix.phone.helper

import android.os.Build
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class KeyboardHeightProvider(activity: FragmentActivity, parentView: View, listener: KeyboardHeightListener?) :
    PopupWindow(activity) {

    companion object {
        /**
         * Keys into cache: P is portrait and L is landscape, and open and closed states are stored
         * separately for each.
         */
        const val KB_OPEN_P = 1
        const val KB_OPEN_L = 3
        const val KB_CLOSE_P = 2
        const val KB_CLOSE_L = 4

        /** The bounds of the screen the activity's window is on, in pixels. */
        @Suppress("DEPRECATION")
        fun getScreenBound(activity: Activity): Rect =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.windowManager.currentWindowMetrics.bounds
            } else {
                Rect().also { activity.windowManager.defaultDisplay.getRectSize(it) }
            }
    }

    // Last window state seen for each KB_* state
    internal val cache = hashMapOf<Int, WindowState>()

    init {

        // Invisible full-height popup whose frame shrinks when the soft keyboard opens
        val layout = LinearLayout(activity).also {
            it.id = View.generateViewId()
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
        }
        contentView = layout
        // Adjust-resize makes the popup's window shrink above the keyboard, which is the change
        // the layout listener measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

        // Makes the popup take part in input-method layout, so the keyboard resizes it.
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering the activity, while full height lets its bottom
        // follow the top of the keyboard.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))

        // Posting waits until parentView is attached, because showAtLocation needs its window
        // token.
        parentView.post {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }

        // Dismissing on destroy keeps the popup window from outliving the activity's window.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismiss()
            }
        })

        // Used only to work out the portrait bottom-navigation height.
        val root = activity.findViewById<View>(android.R.id.content)
        val r = Rect()

        layout.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(
                activity = activity,
                provider = this,
                root = root,
                rect = r,
                contentView = layout,
                nowKeyboardHeightRef = Ref.IntRef(),
                listener = listener,
            )
        )
    }

    internal class KeyboardLayoutListener(
        private val activity: FragmentActivity,
        private val provider: KeyboardHeightProvider,
        private val root: View,
        private val rect: Rect,
        private val contentView: View,
        private val nowKeyboardHeightRef: Ref.IntRef,
        private val listener: KeyboardHeightListener?,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Fills rect with the visible frame of the popup's window, and its bottom edge sits
            // where the keyboard starts.
            contentView.getWindowVisibleDisplayFrame(rect)

            val isPortrait =
                activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            val popupHeight = rect.bottom
            val closeKey = if (isPortrait) KB_CLOSE_P else KB_CLOSE_L
            val closeState = provider.cache[closeKey]

            // The tallest popup frame seen in an orientation is taken as the keyboard-closed frame
            if (closeState == null || popupHeight >= closeState.popupHeight) {
                provider.cache[closeKey] = if (isPortrait) {
                    // Space below the visible frame in the whole view tree, such as 2400 − 2340 =
                    // 60.
                    WindowState.KBCloseP(popupHeight, root.rootView.height - popupHeight)
                } else {
                    WindowState.KBCloseL(popupHeight)
                }
            }

            // getValue cannot throw, because closeKey was stored just above, and the result is
            // never negative, because the stored bottom is the largest seen.
            val keyboardHeight = provider.cache.getValue(closeKey).popupHeight - popupHeight
            // Starts at 0, so frames at the closed height report nothing until the keyboard has
            // opened once.
            if (keyboardHeight == nowKeyboardHeightRef.element) return
            nowKeyboardHeightRef.element = keyboardHeight

            if (keyboardHeight > 0) {
                // The open frame is recorded for this orientation, but onGlobalLayout never reads
                // it back.
                provider.cache[if (isPortrait) KB_OPEN_P else KB_OPEN_L] = if (isPortrait) {
                    WindowState.KBOpenP(popupHeight)
                } else {
                    WindowState.KBOpenL(popupHeight)
                }
                listener?.onKeyboardHeightChanged(KeyboardState.Open(keyboardHeight))
            } else {
                // Keyboard is closed
                listener?.onKeyboardHeightChanged(KeyboardState.Close)
            }
        }
    }

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(state: KeyboardState)
    }

    /**
     * Close always carries a height of 0, so consumers can read keyboardHeight without checking
     * the subtype.
     */
    sealed class KeyboardState(open val keyboardHeight: Int) {
        data object Close : KeyboardState(0) {
            override fun toString(): String {
                return "Close"
            }
        }

        data class Open(override val keyboardHeight: Int) : KeyboardState(keyboardHeight)
    }

    /**
     * bottomNavigation stays 0 in every subtype except KBCloseP.
     */
    sealed class WindowState(
        open val popupHeight: Int,
        @Suppress("PropertyName") open val bottomNavigation: Int = 0,
    ) {
        data class KBOpenP(
            override val popupHeight: Int,
        ) : WindowState(popupHeight = popupHeight)

        data class KBOpenL(
            override val popupHeight: Int,
        ) : WindowState(popupHeight = popupHeight)

        data class KBCloseP(
            override val popupHeight: Int,
            @Suppress("PropertyName")
            override val bottomNavigation: Int,
        ) : WindowState(
            popupHeight = popupHeight,
            bottomNavigation = bottomNavigation,
        )

        data class KBCloseL(
            override val popupHeight: Int,
        ) : WindowState(popupHeight = popupHeight)
    }

    internal val logTag = "KeyboardHeightProvider"
}
