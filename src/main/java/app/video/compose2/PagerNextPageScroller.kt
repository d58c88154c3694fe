/*
 * Jumps the pager, without animation, to the page after currentPage; for example, page 3 goes to
 * 4.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState

class PagerNextPageScroller(private val pagerState: PagerState, private val currentPage: Int) {
    suspend fun scroll() {
        pagerState.scrollToPage(currentPage + 1)
    }
}
