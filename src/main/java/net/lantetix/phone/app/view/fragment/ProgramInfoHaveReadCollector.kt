/*
 * Feeds the fragment's have-read payloads into a refresh collector for the adapter. It never
 * returns normally.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter

internal suspend fun ProgramInfoFragment.ProgramInfoHaveReadCollector(
    adapter: VideoNewsAdapter
): Nothing = haveReadViewModel.haveReadPayload.collect(VideoNewsRefreshCollector(adapter))
