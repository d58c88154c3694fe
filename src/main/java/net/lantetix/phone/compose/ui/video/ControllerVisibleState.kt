/*
 * Holds one visibility flag per video controller part; the video overlay alone also has a Gone
 * option.
 */
package net.lantetix.phone.compose.ui.video

data class ControllerVisibleState(
    val gestureOverlay: Boolean,
    val bottomOverlay: Boolean,
    val playPauseButton: Boolean,
    val videoOverlay: Visibility,
    val seekBar: Boolean
) {
    enum class Visibility {Visible, Invisible, Gone}
}
