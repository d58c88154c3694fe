/*
 * Collects a Boolean flow. For every emitted value, it reports a VideoInfo GA action carrying that
 * value, tagged with the id, program type and title of the one fixed video content.
 */
package app.video.compose2

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.PlayerAnalyticsState

class GaVideoInfoCollector(
    val analytics: PlayerAnalyticsState,
    val content: VideoContentListState.VideoContent
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = analytics.setGaAction(
        videoId = content.videoData.id,
        programType = content.videoData.programType,
        title = content.videoData.title,
        gaAction = GaAction.VideoInfo(value)
    )
}
