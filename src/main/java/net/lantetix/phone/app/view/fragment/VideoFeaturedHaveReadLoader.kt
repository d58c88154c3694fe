/*
 * Streams read-state payloads from the fragment's haveReadViewModel into a VideoPagedListCollector
 * bound to the paged list adapter.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter

internal class VideoFeaturedHaveReadLoader(
    private val fragment: VideoFeaturedFragment,
    private val adapter: VideoPagedListAdapter
) {
    suspend fun load() {
        // With no view model or payload, load returns at once without collecting.
        fragment.haveReadViewModel
            ?.haveReadPayload
            ?.collect(
                VideoPagedListCollector(
                    adapter
                )
            )
    }
}
