/*
 * A suspending action that jumps the pager, without animation, to the page after the index
 * captured at construction, not the pager's live current page.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToNextPageAction(
    private val pagerState: PagerState,
    private val currentPage: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(currentPage + 1)
    }
}
