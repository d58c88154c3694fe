/*
 * Passes each load state emitted by the adapter's loadStateFlow to the fragment's
 * videoFollowingViewModel as its main load states.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter

internal suspend fun videoFollowingLoadStateObserver(
    adapter: VideoPagedListAdapter,
    fragment: VideoFollowingFragment
) {
    adapter.loadStateFlow.collectLatest {
        fragment.videoFollowingViewModel.setMainLoadStates(it)
    }
}
