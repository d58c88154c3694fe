/*
 * Feeds have-read payloads into the adapter's refresh collector. Nothing is collected when the
 * view model or payload is null.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter

internal suspend fun VideoNewsFragment.VideoNewsHaveReadCollector(
    adapter: VideoNewsAdapter
) = haveReadViewModel?.run {
    haveReadPayload?.collect(VideoNewsKindRefreshCollector(adapter))
}
