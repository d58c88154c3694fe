/*
 * Collects values for the featured video fragment. Kind 0 logs each value as a video list
 * quantity, and any other kind stores the value as the scroll-to-top visibility flag.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.FlowCollector

class VideoFeaturedCollector(
    val fragment: VideoFeaturedFragment,
    private val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            // The value must be a Number, and toInt truncates any fraction.
            0 -> fragment.ga4Helper.logEventVideoListQuantity((value as Number).toInt())
            else -> fragment.mainPageViewModel.hideScrollToTopBtn.value = value as Boolean
        }
    }
}
