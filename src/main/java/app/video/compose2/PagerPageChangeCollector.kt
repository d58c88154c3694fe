/*
 * Watches the pager's current page through a snapshot flow, drops repeated values, and hands each
 * new page to a BannerStateCollector built from the page state and the view model.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import collectors.BannerStateCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel

private suspend fun PagerPageChangeCollector(
    pagerState: PagerState,
    pageState: State<*>,
    viewModel: IVideoContentListViewModel
) {
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collect(BannerStateCollector(pageState, viewModel))
}
