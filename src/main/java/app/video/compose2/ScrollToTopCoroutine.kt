/*
 * Animates the list to item 0 only when the first visible index is exactly 1; at 0, or at 2 and
 * beyond, it does nothing.
 */
package app.video.compose2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopCoroutine(
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (listState.firstVisibleItemIndex == 1) {
            listState.animateScrollToItem(0)
        }
    }
}
