/*
 * Emits an initial state, then, if the mood feature is enabled, requests a video's reaction counts
 * with a loader that holds the cache id and the collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel.VideoMoodCountListState
import net.lantetix.phone.helper.MoodIconHelper

internal class VideoMoodReactionsLoader(
    private val viewModel: VideoMoodViewModel,
    private val videoId: Long,
    private val countType: Int
) {
    suspend operator fun invoke(collector: FlowCollector<VideoMoodCountListState>) {
        // Initial goes out even when the feature is off.
        collector.emit(VideoMoodCountListState.Initial)
        if (!MoodIconHelper.isFunctionEnabled()) {
            return
        }
        val cacheId = viewModel.selectedMoodCacheModel.getId(videoId, countType)
        viewModel.moodApiRepository
            .getVideoReactions(videoId, countType, VideoMoodCountLoader(viewModel, cacheId, collector))
    }
}
