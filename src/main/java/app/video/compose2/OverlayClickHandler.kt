/*
 * Wraps one of three click actions as a plain () -> Unit, so the object can be passed wherever a
 * click callback is expected. Each secondary constructor builds its own lambda from the given
 * states and callbacks, and invoke simply runs that lambda. The lambdas read every state's value
 * when invoked, not when built, so each click sees the values current at that moment.
 */
package app.video.compose2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.LiveScreenModeP
import net.lantetix.phone.compose.ui.video.logLiveContentGaAction
import net.lantetix.phone.helper.KeyboardHeightProvider

/**
 * The primary constructor is private, so instances come only from the three secondary constructors
 * below.
 */
class OverlayClickHandler private constructor(
    private val action: () -> Unit
) : () -> Unit

{
    override fun invoke() = action()

    // Retry: logs the action and reloads the video info.
    constructor(
        context: Context,
        videoContent: VideoContentListState.VideoContent,
        coroutineScope: CoroutineScope,
        liveViewModel: ILiveContentListViewModel,
        reloadDialogShownState: MutableState<Boolean>,
        isPlayingState: MutableState<Boolean>,
        errorState: PlayerErrorState
    ) : this({
                logLiveContentGaAction(context, GaAction.Retry, videoContent.videoData)
                // The reload is launched in the given scope, so the click returns right after the
                // Retry log is sent. reloadDialogShownState is passed as the loading state and
                // isPlayingState as the video-info state.
                coroutineScope.launch(
                    block = LoadVideoInfoCoroutine(
                        content = videoContent,
                        viewModel = liveViewModel,
                        loadingState = reloadDialogShownState,
                        videoInfoState = isPlayingState,
                        playerErrorState = errorState
                    )
                )
    })


    // Tap on the overlay: steps back from the current screen mode.
    constructor(
        visibleState: State<Boolean>,
        expandedState: State<LiveScreenModeL>,
        refreshList: (VideoOverlayClickEvent) -> Unit,
        videoContent: VideoContentListState.VideoContent,
        changeMode: (LiveScreenModeL) -> Unit,
        keyboardState: State<KeyboardHeightProvider.KeyboardState>,
        msgInputExpandState: State<LiveScreenModeP>

    ) : this({
        // With the overlay visible, the landscape mode steps back one level. Expanded video info
        // or an expanded chatroom sends its close event and returns to Normal. The chat text field
        // widens to the expanded chatroom, and Normal and Clean swap.
        if (visibleState.value) {
            // The when yields the next mode, which run hands to changeMode, so every branch must
            // produce a LiveScreenModeL.
            when (expandedState.value) {
                is LiveScreenModeL.ExpandVideoInfo -> {
                    refreshList(VideoOverlayClickEvent.CloseVideoInfo(videoContent.videoData))
                    LiveScreenModeL.Normal
                }
                is LiveScreenModeL.Chatroom.ShowChatTextField ->
                    LiveScreenModeL.Chatroom.ExpandChatroom
                is LiveScreenModeL.Chatroom.ExpandChatroom -> {
                    refreshList(VideoOverlayClickEvent.CloseChatroom)
                    LiveScreenModeL.Normal
                }
                is LiveScreenModeL.Clean -> LiveScreenModeL.Normal
                is LiveScreenModeL.Normal -> LiveScreenModeL.Clean
            }.run(changeMode)
        }else{
            // With the overlay hidden, an open keyboard is handled first by sending
            // CloseMsgTextField. Only when it is closed does the portrait mode decide: video info
            // or the chat text field gets its close event, and any other mode does nothing.
            if(keyboardState.value is KeyboardHeightProvider.KeyboardState.Open){
                refreshList(VideoOverlayClickEvent.CloseMsgTextField)
            }else{
                when (msgInputExpandState.value) {
                    is LiveScreenModeP.ExpandVideoInfo -> {
                        refreshList(VideoOverlayClickEvent.CloseVideoInfo(videoContent.videoData))
                    }
                    is LiveScreenModeP.ShowChatTextField ->
                        refreshList(VideoOverlayClickEvent.CloseMsgTextField)
                    else -> {}
                }
            }
        }
    })
    // Tap on the player: closes overlays in fullscreen, otherwise toggles play/pause.
    constructor(
        isSystemOverlayShowing: State<Boolean>,
        isSystemOverlayActive: MutableState<Boolean>,
        voteCardState: CommentBoardState,
        isFullscreenState: MutableState<Boolean>,
        player: PlayerState,
        analyticsState: PlayerAnalyticsState,
        videoContentState: State<VideoContentListState.VideoContent>
    ) : this({
        // With the system overlay showing, a tap clears one layer in this order: first the active
        // overlay flag, then an expanded vote card. Only when neither is open does it toggle
        // fullscreen.
        if (isSystemOverlayShowing.value) {
            when {
                isSystemOverlayActive.value -> isSystemOverlayActive.value = false
                voteCardState.isExpanded(true) ->
                    voteCardState.collapse(true)
                else -> isFullscreenState.value = !isFullscreenState.value
            }
        } else {
            val videoData = videoContentState.value.videoData
            // Play or pause is chosen from isPlayWhenReadyState, and the matching GA action is
            // logged with the current item's data, read at click time.
            if (player.isPlayWhenReadyState.value) {
                player.pause(isUserTriggered = true)
                analyticsState.setGaAction(
                    videoId = videoData.id,
                    programType = videoData.programType,
                    title = videoData.title,
                    gaAction = GaAction.Pause,
                    programName = videoData.programName
                )
            } else {
                player.play(isUserTriggered = true)
                analyticsState.setGaAction(
                    videoId = videoData.id,
                    programType = videoData.programType,
                    title = videoData.title,
                    gaAction = GaAction.Play,
                    programName = videoData.programName
                )
            }
        }
    })


}
