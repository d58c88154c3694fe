/*
 * Groups player-control visibility flags; videoOverlay alone uses the imported Visibility type
 * instead of Boolean.
 */
package app.video.compose2

import net.lantetix.phone.compose.ui.video.ControllerVisibleState.Visibility

data class ControllerVisibleState(
    val gestureOverlay: Boolean,
    val bottomOverlay: Boolean,
    val playPauseButton: Boolean,
    val videoOverlay: Visibility,
    val seekBar: Boolean
)
