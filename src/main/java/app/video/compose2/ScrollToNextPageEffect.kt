/*
 * Jumps the pager without animation to the page after the given one.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState

internal suspend fun ScrollToNextPageEffect(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page + 1)
}
