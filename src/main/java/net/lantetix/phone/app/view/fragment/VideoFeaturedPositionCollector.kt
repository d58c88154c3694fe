/*
 * Collects the fragment's item position flow for the bound list and drops consecutive repeats. It
 * hands each changed value to a kind-0 VideoFeaturedCollector, so a quantity is logged only when
 * it changes.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.distinctUntilChanged
import net.lantetix.phone.databinding.FragmentVideoFeaturedBinding

class VideoFeaturedPositionCollector(
    private val fragment: VideoFeaturedFragment,
    private val binding: FragmentVideoFeaturedBinding
) {

    suspend fun collect() {
        val list = binding.list
        fragment.itemPositionFlow(list)
            .distinctUntilChanged()
            .collect(VideoFeaturedCollector(fragment, 0))
    }
}
