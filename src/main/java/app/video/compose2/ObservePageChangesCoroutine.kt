/*
 * Observes a value read from the pager state through CurrentPageGetter and hands each new value to
 * BannerStateCollector, together with the view model and the paging items.
 */
package app.video.compose2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel

internal class ObservePageChangesCoroutine(
    private val pagerState: PagerState,
    private val items: LazyPagingItems<VideoContentListState>,
    private val viewModel: IVideoContentListViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow reads again after each snapshot change and never completes, so this
        // suspends until the scope is cancelled; distinctUntilChanged drops repeated values.
        snapshotFlow(CurrentPageGetter(pagerState))
            .distinctUntilChanged()
            .collect(BannerStateCollector(viewModel, items))
    }
}
