/*
 * Two states, Initial and Result, and neither one carries a payload.
 */
package net.lantetix.phone.compose.state

sealed class MoodVideoApiState {

    data object Initial : MoodVideoApiState()
    data object Result : MoodVideoApiState()
}
