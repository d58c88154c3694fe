/*
 * Draws the controller overlay for one video item and runs the clean-mode effect, as a composable
 * body that takes a box scope, the current player state, the composer and change flags. Two
 * callbacks are cached in the composition: one for entering full screen and one for handling
 * player events. Each is rebuilt only when its listed inputs change. Both go to
 * VideoPlayerControllerOverlay together with the held states, and CleanModeLEffect then reads the
 * play-when-ready value from the same player state.
 */
package app.video.compose2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope

import app.background.tasks.NewsOpenCallback

import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.ui.video.CleanModeLEffect
import net.lantetix.phone.compose.ui.video.VideoPlayerControllerOverlay
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper

class VideoPlayerScreenContent(
    private val videoContent: VideoContentListState.VideoContent,
    private val playerStateHolder: State<PlayerState?>,
    private val commentBoardVisible: State<Boolean>,
    private val controlsVisible: State<Boolean>,
    private val cleanModeState: State<Boolean>,
    private val playWhenReadyState: MutableState<Boolean>,
    private val commentBoardState: CommentBoardState,
    private val mutedState: MutableState<Boolean>,
    private val playerErrorState: PlayerErrorState?,
    private val fullscreenState: MutableState<Boolean?>,
    private val playerAnalyticsState: PlayerAnalyticsState,
    private val videoMoodState: VideoMoodState,
    private val ga4Helper: Ga4VideoContentListHelper?,
    private val onEvent: (Any?) -> Any?,
    private val coroutineScope: CoroutineScope,
    private val viewModel: IVideoContentListViewModel,
    private val seekBarState: MutableState<*>,
    private val moodSelectionState: MutableState<*>
) : (BoxScope, PlayerState, Composer, Int) -> Unit {

    override fun invoke(
        scope: BoxScope,
        playerState: PlayerState,
        composer: Composer,
        changed: Int
    ) {
        // dirty starts as the caller's flags; the 0x30 bits describe playerState and are filled in
        // below only when the caller left them unset.
        var dirty = changed
        // Record whether the player state argument changed since the last composition
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if (composer.changed(playerState)) 0x20 else 0x10
        }
        // The body is skipped only when playerState is marked the same (0x10) with bit 0x80 set,
        // bit 0x01 is clear, and the composer is in skipping mode; any other case runs the body
        // again.
        if ((dirty and 0x91) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are each guarded by isTraceInProgress, so they pair up only
            // while a trace is running.
            if (isTraceInProgress()) {
                traceEventStart(
                    1345146160,
                    dirty,
                    -1,
                    "net.lantetix.phone.compose.ui.video.VideoContentScreen.<anonymous>.<anonymous> (VideoContentListScreen.kt:1032)"
                )
            }
            val modifier = Modifier.fillMaxSize()

            // Each replace group holds one remembered slot, and the cached callback is reused
            // unless a checked input changed or nothing has been stored yet (Composer.Empty).
            composer.startReplaceGroup(-679099619)
            val enterFullScreenInvalid = composer.changed(videoContent) or
                composer.changedInstance(ga4Helper) or
                composer.changed(onEvent)
            var enterFullScreenValue = composer.rememberedValue()
            if (enterFullScreenInvalid || enterFullScreenValue === Composer.Empty) {
                enterFullScreenValue = NewsOpenCallback(8, videoContent, ga4Helper, onEvent)
                composer.updateRememberedValue(enterFullScreenValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onEnterFullScreen = enterFullScreenValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-679077877)
            val analyticsChanged = composer.changed(playerAnalyticsState)
            // The player-event handler is rebuilt when the video, analytics state, coroutine
            // scope, view model, comment board state, player state holder, analytics helper or
            // event sink differ from the last composition.
            val playerEventInvalid = composer.changed(videoContent) or
                analyticsChanged or
                composer.changedInstance(coroutineScope) or
                composer.changedInstance(viewModel) or
                composer.changed(commentBoardState) or
                composer.changed(playerStateHolder) or
                composer.changedInstance(ga4Helper) or
                composer.changed(onEvent)
            var playerEventValue = composer.rememberedValue()
            if (playerEventInvalid || playerEventValue === Composer.Empty) {
                playerEventValue = PlayerEventHandler(
                    playerAnalyticsState,
                    videoContent,
                    coroutineScope,
                    commentBoardState,
                    playerStateHolder,
                    ga4Helper,
                    onEvent,
                    viewModel,
                    seekBarState,
                    moodSelectionState
                )
                composer.updateRememberedValue(playerEventValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onPlayerEvent = playerEventValue as (Any?) -> Unit
            composer.endReplaceGroup()

            // The overlay receives playerState's change bits (dirty and 0x70) merged with the
            // fixed flags 0xC00, so the earlier comparison of playerState carries over into this
            // call.
            VideoPlayerControllerOverlay(
                videoContent,
                playerState,
                playerStateHolder,
                commentBoardVisible,
                controlsVisible,
                cleanModeState,
                playWhenReadyState,
                commentBoardState,
                mutedState,
                playerErrorState,
                fullscreenState,
                playerAnalyticsState,
                videoMoodState,
                modifier,
                onEnterFullScreen,
                onPlayerEvent,
                composer,
                (dirty and 0x70) or 0xC00,
                3078,
                0
            )
            // The play-when-ready value is read from the passed playerState, not from
            // playerStateHolder. It is then handed to CleanModeLEffect along with the muted,
            // clean-mode, play-when-ready and error states.
            val preference = playerState.isPlayWhenReadyState

            CleanModeLEffect(
                mutedState,
                cleanModeState,
                playerStateHolder,
                preference,
                playWhenReadyState,
                playerErrorState,
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
