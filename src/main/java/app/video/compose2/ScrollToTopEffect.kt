/*
 * Animates the lazy list back to its first item and suspends until the scroll ends.
 */
package app.video.compose2

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToTopEffect(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
