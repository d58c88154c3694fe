/*
 * UI state for the player; Progress holds position, duration and buffered share, each zero by
 * default.
 */
package net.lantetix.phone.compose.state

sealed class PlayerUiState {
    data class Progress(
        val percentage: Float = 0f,
        val position: Long = 0L,
        val duration: Long = 0L,
        val bufferedPercentage: Float = 0f
    ) : PlayerUiState()
}
