/*
 * Draws the live player screen inside a Box in layers. The video comes first, then either the
 * adult gate or the error page, then one of two overlays, and each later layer sits on top of the
 * earlier ones. The class only holds the states, callbacks and services that it passes down.
 * Content reads those values on each recomposition, so changes to them switch which layers appear.
 * The click handlers for the layers are kept with remember. They are rebuilt only when their
 * listed keys change, not on every recomposition.
 */
package net.lantetix.phone.compose.ui.video

import android.content.Context

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope

import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoOverlayEventHandler
import net.lantetix.phone.compose.state.ErrorType
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.ui.AdultScreen
import net.lantetix.phone.compose.ui.WarningScreenResource
import net.lantetix.phone.module.chatroom.ChatRoomManager

import app.video.compose2.LiveScreenModeUpdater2
import app.video.compose2.LiveScreenModeUpdater3
import app.video.compose2.OverlayClickHandler

class VideoPlayerScreenContent(
    val videoContent: VideoContentListState.VideoContent,
    val isAdultContent: State<Boolean>,
    val screenMode: MutableState<LiveScreenModeP>,
    val overlayState: MutableState<LiveOverlayState>,
    val liveTimerState: State<LiveTimerState>,
    val onPlayerAction: (action: LiveContent.Action) -> Unit,
    val onDismiss: (action: LiveContent.Action) -> Unit,
    val isAdultRequired: State<Boolean>,
    val errorState: PlayerErrorState,
    val context: Context,
    val scope: CoroutineScope,
    val viewModel: ILiveContentListViewModel,
    val infoState: MutableState<Boolean>,
    val secondaryState: MutableState<Boolean>,
    val progressState: State<Boolean>,
    val panelState: MutableState<Boolean>,
    val messageList: SnapshotStateList<String>,
    val sizeState: MutableState<Boolean>,
    val chatRoomManager: ChatRoomManager,
    val retryState: MutableState<Boolean>,
    val resumeState: MutableState<Boolean>
) {

    @Composable
    fun BoxScope.Content(playerState: PlayerState) {
        // The video layer is always drawn. Its screen-mode updater wraps overlayState and
        // onPlayerAction, and it is rebuilt only when one of those two changes.
        LiveVideoContent(
            videoContent,
            isAdultContent,
            screenMode,
            overlayState,
            liveTimerState,
            remember(overlayState, onPlayerAction) { LiveScreenModeUpdater2(overlayState, onPlayerAction) },
            onDismiss
        )

        // The adult gate takes priority: while it is required, no error page is shown, even if
        // errorState would call for one. Both the pass and cancel buttons report through
        // onDismiss, not onPlayerAction.
        if (isAdultRequired.value) {
            AdultScreen(
                isAdultContent.value,
                Modifier.fillMaxSize(),
                {
                    onDismiss(LiveContent.Action.AdultPass)
                },
                {
                    onDismiss(LiveContent.Action.AdultCancel)
                }
            )
        } else {
            if (errorState.shouldShowErrorPage()) {
                // The error page always uses the same text and reload button. Only the error type
                // and adult flag change how it looks.
                LiveErrorOverlay(
                    errorState.errorType.value as ErrorType,
                    Modifier.fillMaxSize(),
                    isAdultContent.value,
                    WarningScreenResource.LiveError(R.string.something_error, R.string.dlg_btn_reload),
                    remember(context, videoContent, scope, viewModel, errorState) {
                        OverlayClickHandler(
                            context,
                            videoContent,
                            scope,
                            viewModel,
                            retryState,
                            resumeState,
                            errorState
                        )
                    }
                )
            }
        }

        // The L overlay is chosen whenever isAdultContent is true, whatever the screen mode. The P
        // overlay is used otherwise.
        if (isAdultContent.value) {
            LiveOverlayScreenL(
                videoContent,
                overlayState,
                infoState,
                secondaryState,
                progressState,
                panelState,
                remember(overlayState, onPlayerAction) { LiveScreenModeUpdater3(overlayState, onPlayerAction) },
                onDismiss
            )
        } else {
            // In the ExpandVideoInfo mode with non-adult content, this method draws no overlay
            // layer at all.
            if (screenMode.value != LiveScreenModeP.ExpandVideoInfo) {
                LiveOverlayScreenP(
                    videoContent,
                    screenMode.value,
                    liveTimerState,
                    panelState,
                    secondaryState,
                    messageList,
                    Modifier.fillMaxSize(),
                    progressState,
                    sizeState,
                    isAdultRequired,
                    remember(chatRoomManager, playerState, overlayState, onPlayerAction, onDismiss) {
                        // playerState is one of the keys, so each new playerState passed into
                        // Content creates a fresh event handler.
                        VideoOverlayEventHandler(chatRoomManager, playerState, onDismiss, overlayState, onPlayerAction, 1)
                    }
                )
            }
        }
    }
}
