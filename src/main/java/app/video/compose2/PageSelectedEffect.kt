/*
 * Sets the flag to whether the pager's current page equals the given page, making it true only for
 * that page.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun PageSelectedEffect(
    pageSelectedState: MutableState<Boolean>,
    pagerState: PagerState,
    page: Int
) {
    pageSelectedState.value = pagerState.currentPage == page
}
