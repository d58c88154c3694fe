package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter

/**
 * Observes the load state of the paging list.
 */
internal suspend fun observeLoadState(
    fragment: VideoFeaturedFragment,
    adapter: VideoPagedListAdapter
) {
    // collectLatest cancels handling of an older load state once a newer one arrives.
    adapter.loadStateFlow.collectLatest { fragment.editorsChoiceViewModel.setMainLoadStates(it) }
}
