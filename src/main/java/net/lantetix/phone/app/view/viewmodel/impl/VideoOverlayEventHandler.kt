/*
 * One (Any) -> Unit callback type is reused for several unrelated jobs: member login results, live
 * chat overlay clicks, toolbar clicks with a mood picker, player playback-state changes and timing
 * logs. The general constructor stores up to five untyped arguments plus a branch. The second
 * constructor fixes branch 3 with a video source and its loading, progress and error states.
 * invoke dispatches on branch and casts the stored fields and its argument to whatever that branch
 * expects.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.compose.runtime.MutableState
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.resetProgress
import net.lantetix.phone.compose.ui.video.updateLiveScreenL
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper
import net.lantetix.phone.module.chatroom.ChatRoomManager
import net.lantetix.phone.widget.instantlog.LauncherLogHelper
import kotlin.jvm.internal.Ref

/**
 * Shared callback whose work is selected by [branch].
 */
class VideoOverlayEventHandler : (Any) -> Unit {
    /**
     * Selects which block of invoke runs: 0 to 3 each have their own block, and any other value
     * takes the timing-log block.
     */
    val branch: Int
    val target: Any?
    val parameter: Any?
    val parameter2: Any?
    val parameter3: Any?
    val parameter4: Any?

    constructor(target: Any?, parameter: Any?, parameter2: Any?, parameter3: Any?, parameter4: Any?, branch: Int) {
        this.branch = branch
        this.target = target
        this.parameter = parameter
        this.parameter2 = parameter2
        this.parameter3 = parameter3
        this.parameter4 = parameter4
    }

    /**
     * Builds the playback-state listener; parameter is set to a fixed label that branch 3 never
     * reads.
     */
    constructor(
        source: VideoSource,
        loadingState: MutableState<Boolean>,
        progressState: MutableState<PlayerUiState.Progress>,
        errorState: PlayerErrorState
    ) {
        branch = 3
        parameter = "VideoPlayerOverlay"
        target = source
        parameter2 = loadingState
        parameter3 = progressState
        parameter4 = errorState
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any) {
        // Each branch casts the arguments it reads to fixed types. A handler built with a branch
        // that does not match them throws ClassCastException when invoked.
        when (branch) {
            // Forwards the four stored strings, in order, together with the login bean to the view
            // model.
            0 -> (target as MemberLoginViewModel).onLoginResult(
                parameter as String,
                parameter2 as String,
                parameter3 as String,
                parameter4 as String,
                value as MemberXLoginBean
            )
            1 -> {
                val manager = target as ChatRoomManager
                val playerState = parameter as PlayerState
                val onEvent = parameter2 as (VideoOverlayClickEvent) -> Unit
                val screenState = parameter3 as MutableState<LiveScreenModeL>
                val onScreenModeChanged = parameter4 as (LiveScreenModeL) -> Unit
                val event = value as VideoOverlayClickEvent
                // Chat messages are sent straight to the manager. Only a landscape orientation
                // toolbar event changes the screen mode: to Clean while play-when-ready is set,
                // otherwise to Normal.
                if (event is VideoOverlayClickEvent.SendMessage) {
                    manager.sendChatMessage(event.comment)
                } else if (event is VideoOverlayClickEvent.ToolBar) {
                    val clickEvent = event.clickEvent
                    if (clickEvent is VideoToolBarClickEvent.OrientationChanging && clickEvent.isLandscape) {
                        updateLiveScreenL(
                            screenState,
                            onScreenModeChanged,
                            if (playerState.isPlayWhenReadyState.value) LiveScreenModeL.Clean else LiveScreenModeL.Normal
                        )
                    }
                }
                // Every event, including SendMessage, is still forwarded to onEvent after the
                // local handling.
                onEvent.invoke(event)
            }
            2 -> {
                val moodState = target as VideoMoodState
                val boardState = parameter as CommentBoardState
                val content = parameter2 as VideoContentListState.VideoContent
                val helper = parameter3 as Ga4VideoContentListHelper?
                val onEvent = parameter4 as (VideoOverlayClickEvent) -> Unit
                val event = value as VideoToolBarClickEvent
                // Mood clicks are handled here and not forwarded: the selector opens, the comment
                // board is locked and, when a helper is present, an analytics event is logged.
                if (event is VideoToolBarClickEvent.Mood) {
                    moodState.showSelector()
                    boardState.lockState.value = true
                    val videoData = content.videoData
                    helper?.logEvent(
                        videoData.id,
                        videoData.programType,
                        videoData.title,
                        videoData.programName,
                        GaAction.Mood
                    )
                } else {
                    // All other toolbar clicks are wrapped as an overlay ToolBar event and passed
                    // up.
                    onEvent.invoke(VideoOverlayClickEvent.ToolBar(event))
                }
            }
            3 -> {
                val source = target as VideoSource
                val loadingState = parameter2 as MutableState<Boolean>
                val progressState = parameter3 as MutableState<PlayerUiState.Progress>
                val errorState = parameter4 as PlayerErrorState
                val playbackState = value as Int
                // Playback state 1 ends loading and resets progress to the source's video time,
                // and state 4 hands end handling to the error state. Any other state changes
                // nothing.
                if (playbackState != 1) {
                    if (playbackState == 4) {
                        errorState.handlePlayerEndState(source)
                    }
                } else {
                    loadingState.value = false
                    resetProgress(progressState, source.videoTime)
                }
            }
            else -> {
                // Writes the current time into the shared LongRef, which is visible to anyone
                // holding the same reference, then logs a marker containing the tag.
                val startTime = target as Ref.LongRef
                val tag = parameter2 as String
                startTime.element = System.currentTimeMillis()
                LauncherLogHelper.sendLog(">>> [$tag]")
            }
        }
    }
}
