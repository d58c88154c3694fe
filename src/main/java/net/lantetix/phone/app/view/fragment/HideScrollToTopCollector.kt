/*
 * Collects the helper's hide-scroll-to-top flow for the featured video list and hands each value
 * to VideoFeaturedCollector with selector 1. Because of distinctUntilChanged, the collector sees
 * only changes. The call suspends until the flow ends or its coroutine is cancelled.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import net.lantetix.phone.databinding.FragmentVideoFeaturedBinding

class HideScrollToTopCollector(private val fragment: VideoFeaturedFragment, private val activity: FragmentActivity, private val binding: FragmentVideoFeaturedBinding) {
    suspend fun collectHideScrollToTop() = fragment.scrollToTopBtnHelper.hideScrollToTopFlow(
            activity,
            binding.list
    )
            .distinctUntilChanged()
            .collect(VideoFeaturedCollector(fragment, 1))
}
