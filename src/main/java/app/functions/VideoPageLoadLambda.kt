/*
 * Works out a page position by kind: kind 0 treats the target as a list and returns its size plus
 * index, and any other kind treats it as the video list view model and updates its last requested
 * ad position.
 */
package app.functions

import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel

class VideoPageLoadLambda(
    private val kind: Int,
    private val index: Int,
    private val target: Any?
) {
    suspend operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                val source: List<*> = target as List<*>
                // For example, size 10 and index 3 give 13.
                source.size + index
            }
            else -> {
                val newsList: VideoContentListViewModel = target as VideoContentListViewModel
                newsList.getPositionWithAds(index).run {
                    // keep the next ad request at least two items past the current position
                    newsList.lastRequestedAdPosition =
                        if (newsList.currentPosition >= this) newsList.currentPosition + 2 else this
                }
                Unit
            }
        }
    }
}
