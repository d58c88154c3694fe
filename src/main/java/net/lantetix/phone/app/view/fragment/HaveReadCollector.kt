/*
 * Sends every have-read payload from the fragment's view model into a VideoNewsCollector bound to
 * the adapter, suspending while it collects.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter

internal class HaveReadCollector(
    private val fragment: SubcategoryFragment,
    private val adapter: VideoNewsAdapter
) {
    suspend fun collect() {
        fragment.haveReadViewModel
            .haveReadPayload
            .collect(VideoNewsCollector(adapter))
    }
}
