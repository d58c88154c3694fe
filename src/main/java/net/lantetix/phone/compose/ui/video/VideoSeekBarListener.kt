/*
 * Adapts EtSeekBar listener events to three lambdas, so Compose code can handle seek bar changes,
 * drag start and drag end.
 */
package net.lantetix.phone.compose.ui.video

import android.widget.SeekBar

import net.lantetix.module.player.ui.EtSeekBar

class VideoSeekBarListener(
    val onProgress: (Int, Boolean) -> Unit,
    val onStartTracking: () -> Unit,
    val onStopTracking: (Int) -> Unit
) : EtSeekBar.SeekBarListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        isFromUser: Boolean
    ) {
        onProgress(progress, isFromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        onStartTracking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Passes on the bar's final progress, on the 0..max scale, when the touch is released.
        onStopTracking(seekBar.progress)
    }
}
