/*
 * Passes each adapter load state to liveShortsLoadStatesCollector; collectLatest cancels
 * unfinished handling once a newer state arrives.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter

internal class LiveShortsLoadStateCollector(private val fragment: LiveShortsFragment, private val adapter: VideoPagedListAdapter) {
    suspend fun collect() {
        adapter.loadStateFlow
                .collectLatest { liveShortsLoadStatesCollector(it, fragment) }
    }
}
