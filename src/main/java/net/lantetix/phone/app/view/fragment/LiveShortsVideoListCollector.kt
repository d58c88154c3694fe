/*
 * Requests the video list and hands each paging snapshot to a new LiveShortsPagingCollector,
 * cancelling stale handling on newer emissions.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest

class LiveShortsVideoListCollector(private val fragment: LiveShortsFragment) {
    suspend fun collect() {
        fragment.editorsChoiceMediaViewModel
                .requestVideoList()
                .collectLatest { LiveShortsPagingCollector(fragment)(it) }
    }
}
