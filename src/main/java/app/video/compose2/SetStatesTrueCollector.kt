/*
 * Sets both the loading state and the visible state to true, the loading state first.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState

internal suspend fun SetStatesTrueCollector(
    isLoadingState: MutableState<Boolean>,
    isVisibleState: MutableState<Boolean>
) {
    isLoadingState.value = true
    isVisibleState.value = true
}
