/*
 * Writes true to selectedState when the pager's current page equals the given page and false
 * otherwise, recomputing only when invoked.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * 根據目前 Pager 頁面，更新指定 Page 的 selectedState
 */
internal class PagerCurrentPageSync(
  private val selectedState: MutableState<Boolean>,
  private val pagerState: PagerState,
  private val page: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    selectedState.value = pagerState.currentPage == page
  }
}
