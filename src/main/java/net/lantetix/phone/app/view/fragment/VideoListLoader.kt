package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest

/**
 * Loads video PagingData from ViewModel and observes it.
 */
private suspend fun VideoFeaturedFragment.loadVideoList() {
    // A newer PagingData cancels the submission still running for the previous one.
    editorsChoiceViewModel.requestVideoList().collectLatest { collectPagingData(it) }
}
