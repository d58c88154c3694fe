package app.video.compose2

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.PlayerAnalyticsState

/**
 * 收集 GA Event，如果當前影片的狀態是目前顯示的影片，並且該區處於全螢幕 且 Page 當前選取的是此影片
 *
 * @param selectedState Player 所在 Pager 當前選取的影片
 * @param fullscreenState Player 當前是否為全螢幕
 * @param playerAnalyticsState 處理播放階段的 GA Event 邏輯
 * @param videoContent 當前影片
 */
suspend fun VideoPageAnalyticsCollector(
    selectedState: State<Boolean>,
    fullscreenState: State<Boolean>,
    playerAnalyticsState: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent
) {
    // Both flags are read once. Collection starts only if the page is selected and already
    // fullscreen.
    if (selectedState.value) {
        if (fullscreenState.value) {
            // Only changes to true pass through, so the collector gets the initial fullscreen and
            // each later return to it.
            snapshotFlow { fullscreenState.value }
                .distinctUntilChanged()
                .filter { it }
                .collect(FullScreenGaCollector(playerAnalyticsState, videoContent))
        }
    }
}
