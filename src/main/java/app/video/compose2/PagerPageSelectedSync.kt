package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

/**
 * 選取狀態同步到當前頁
 *
 * @param selected 是否為選中狀態
 * @param pagerState 取得當前選取的項目
 * @param page 換頁 Index
 */
suspend fun PagerPageSelectedSync(
    selected: MutableState<Boolean>,
    pagerState: PagerState,
    page: Int
) {
    // A single read: the value is true only when this page is current at call time.
    selected.value = pagerState.currentPage == page
}
