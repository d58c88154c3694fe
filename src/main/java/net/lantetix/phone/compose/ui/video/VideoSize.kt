/*
 * Holds video dimensions with a width-to-height ratio, which falls back to 16/9 when either side
 * is zero.
 */
package net.lantetix.phone.compose.ui.video

data class VideoSize(
    val width: Int,
    val height: Int
) {
    val ratio: Float = if (width != 0 && height != 0) width.toFloat() / height else 16f / 9f

    internal companion object
}
