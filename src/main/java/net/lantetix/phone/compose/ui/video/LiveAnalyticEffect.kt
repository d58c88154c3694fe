/*
 * Composable side effects that pass live-video state to analytics delegates.
 * SendLivePageAnalyticEffect runs two coroutines: the log effect restarts on focus changes, and
 * the DMP record effect restarts on focus or play URL changes. LiveEndOfFullscreenEffect hands the
 * pager's page to the pager analytics delegate once landscape is left.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.snapshotFlow
import app.video.compose2.DmpRecordEffect
import app.video.compose2.LiveContentLogEffect
import app.video.compose2.PagerAnalyticsEffect
import kotlinx.coroutines.flow.filter
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveContentListHelper

@Composable
fun SendLivePageAnalyticEffect(
    isFocused: State<Boolean>,
    videoContent: VideoContentListState.VideoContent,
    ga4ScreenRecord: Ga4ScreenRecord,
    dmpVideoItemRecord: DmpVideoItemRecord,
    viewModel: ILiveContentListViewModel,
    videoFrameViewModel: IVideoFrameViewModel,
    playerAnalyticsState: PlayerAnalyticsState,
    helper: Ga4LiveContentListHelper?

) {
    // Each focus change cancels this coroutine and starts a new one, and the State itself is
    // passed so the delegate reads current focus.
    LaunchedEffect(isFocused.value) {
        LiveContentLogEffect(
            isFocused,
            videoContent,
            ga4ScreenRecord,
            helper,
            viewModel,
            playerAnalyticsState
        )
    }

    // Keying on the play URL also restarts this effect when the stream changes while focus stays
    // the same.
    LaunchedEffect(
        isFocused.value,
        videoContent.videoData.playUrl,
    ) {
        DmpRecordEffect(
            videoContent,
            dmpVideoItemRecord,
            isFocused,
            videoFrameViewModel,
            playerAnalyticsState
        )
    }
}

@Composable
fun LiveEndOfFullscreenEffect(
    isLandscape: State<Boolean>,
    pagerState: PagerState,
    liveList: State<List<VideoContentListState.VideoContent>>,
    playerAnalyticsState: PlayerAnalyticsState
) {
    // Each orientation flip restarts this coroutine, and snapshotFlow emits the current value
    // first. So a true to false flip starts a collector whose first value, false, passes the
    // filter at once.
    LaunchedEffect(isLandscape.value) {
        // Only react once the player has left landscape (fullscreen) mode
        snapshotFlow { isLandscape.value }
            .filter { !it }
            .collect {
                // derivedStateOf lets the delegate read currentPage as State.
                PagerAnalyticsEffect(
                    isLandscape,
                    derivedStateOf { pagerState.currentPage },
                    pagerState,
                    playerAnalyticsState
                )
            }
    }
}
