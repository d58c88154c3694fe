/*
 * Scrolls a lazy list back to item 0 only when item 1 is exactly the first visible item.
 */
package app.video.compose2

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListScrollToTopEffect(listState: LazyListState) {
    if (listState.firstVisibleItemIndex == 1) {
        listState.animateScrollToItem(0)
    }
}
