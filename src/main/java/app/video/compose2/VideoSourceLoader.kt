/*
 * When shouldPrepare is set, resets analytics for the source, prepares the player, starts playback
 * if a play request was pending, then checks the source for errors. Otherwise it does nothing, not
 * even the pending play.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState

// 需要時重設統計、準備播放器，並處理待播放的狀態
class VideoSourceLoader(
    private val shouldPrepare: Boolean,
    private val analyticsState: PlayerAnalyticsState,
    private val videoSource: VideoSource,
    private val playerState: PlayerState,
    private val pendingPlayState: MutableState<Boolean>,
    private val errorState: PlayerErrorState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldPrepare) {
            videoSource.let {
                analyticsState.reset(it.id, it.programType)
                playerState.prepare(it)
                // The pending request is consumed once: playback starts and the flag is cleared,
                // so a later load does not start playing again.
                if (pendingPlayState.value) {
                    playerState.play(true)
                    pendingPlayState.value = false
                }
                errorState.checkVideoSource(it)
            }
        }
    }
}
