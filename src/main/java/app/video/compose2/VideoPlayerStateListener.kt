/*
 * Mirrors player state changes into Compose state: playWhenReady goes to playingState and progress
 * is refreshed through updateProgress, then analytics are reported when playback is requested.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.HitPlayPv
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.ui.video.updateProgress

internal class VideoPlayerStateListener(
  private val playingState: MutableState<Boolean>,
  private val progressState: MutableState<PlayerUiState.Progress>,
  private val videoSource: VideoSource,
  private val analyticsState: PlayerAnalyticsState
) : (PlayerState, Boolean) -> Unit {
  override fun invoke(playerState: PlayerState, playWhenReady: Boolean) {
    playingState.value = playWhenReady
    updateProgress(playerState, progressState)

    // The state and progress updates above run for every change; analytics fire on each change
    // that arrives with playWhenReady true, first the GA playing action, then the play page-view
    // hit.
    if (!playWhenReady) return
    val src = videoSource

    analyticsState.run {
      setGaAction(src.id, src.programType, src.title, GaAction.VideoPlaying, src.programName)
      sendPvEvent(HitPlayPv(src.id, src.videoType))
    }
  }
}
