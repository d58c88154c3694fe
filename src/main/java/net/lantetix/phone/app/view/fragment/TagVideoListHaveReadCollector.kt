package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.VideoListAdapter

/**
 * Collector class for collecting the have-read payload flow.
 *
 * @property fragment The [TagVideoListFragment] instance whose have-read view model provides the payload.
 * @property adapter The [VideoListAdapter] instance for [VideoListCollector].
 */
internal class TagVideoListHaveReadCollector(private val fragment: TagVideoListFragment, private val adapter: VideoListAdapter) {

    suspend fun collectHaveReadPayload() {
        // Suspends until the payload flow completes or this coroutine is cancelled. Each call
        // wraps the same adapter in a new VideoListCollector.
        fragment.haveReadViewModel.haveReadPayload.collect(VideoListCollector(adapter))
    }
}
