/*
 * Lets callers attach listeners to the quick-setting view and the seek bar with lambdas. Each
 * extension wraps its lambdas in one anonymous listener object and passes it to the view's own
 * setter. Unlike the player view helpers, no lambda here has a default, so every callback must be
 * supplied.
 */
package net.lantetix.module.player.extension

import android.widget.SeekBar
import net.lantetix.module.player.ui.EtQuickSettingView
import net.lantetix.module.player.ui.EtSeekBar

/**
 *  View Extensions
 */

inline fun EtQuickSettingView.setListener(
    crossinline onSettingChanged: (EtQuickSettingView.SettingMode) -> Unit,
    crossinline onViewMeasured: (width: Int, height: Int) -> Unit
) {
    setSettingListener(object : EtQuickSettingView.ISettingListener {
        override fun onSettingChanged(setting: EtQuickSettingView.SettingMode) =
            onSettingChanged(setting)

        override fun onViewMeasured(width: Int, height: Int) = onViewMeasured(width, height)
    })
}

inline fun EtSeekBar.setSeekBarListener(
    crossinline onProgressChanged: (seekBar: SeekBar, progress: Int, fromUser: Boolean) -> Unit,
    crossinline onStartTrackingTouch: (seekBar: SeekBar) -> Unit,
    crossinline onStopTrackingTouch: (seekBar: SeekBar) -> Unit
) {
    // The member setSeekBarListener is chosen over this extension of the same name, because
    // members take priority when the argument fits. The call therefore forwards to the view rather
    // than recursing.
    setSeekBarListener(object : EtSeekBar.SeekBarListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
            onProgressChanged(seekBar, progress, fromUser)

        override fun onStartTrackingTouch(seekBar: SeekBar) = onStartTrackingTouch(seekBar)

        override fun onStopTrackingTouch(seekBar: SeekBar) = onStopTrackingTouch(seekBar)
    })
}

inline fun EtSeekBar.setTouchListener(
    crossinline onTouchEvent: (action: Int) -> Boolean
) {
    // The same member-over-extension rule applies here, so the view's own setTouchListener
    // receives the object.
    setTouchListener(object : EtSeekBar.TouchListener {
        // The Boolean the lambda returns is passed back unchanged as the listener's result.
        override fun onTouchEvent(action: Int) = onTouchEvent.invoke(action)
    })
}
