/*
 * Draws the player's control layers over a video and routes their clicks and drags to the player,
 * analytics and the caller. The main composable works out which layers to show with a derived
 * calculation. That calculation reads the landscape, clean-mode, drag-tracking, play/pause and
 * can-play states. It then stacks a bottom gradient, a gesture layer, a play/pause button, an
 * adult or error page, the title/button overlay and a seek bar in that order. Gesture drags and
 * the seek bar share one tracking state and one seek percentage, so either can hide the controls
 * while dragging. Private helpers do the visibility maths, seeking, play toggling and analytics
 * reporting.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import app.video.compose2.VideoOverlayClickHandler
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.ErrorType
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.AdultScreen
import net.lantetix.phone.compose.ui.CommonTextM
import net.lantetix.phone.compose.ui.WarningScreen
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.kotlin.extension.getActivity
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper

/**
 * 負責呈現所有影片播放器控制器畫面
 * 畫面包括：
 *  1. 影片手勢操作畫面
 *  2. 影片控制按鈕與標題等等畫面
 *  3. 影片下方的播放條畫面
 *
 * @param videoContent 顯示影片的 metadata
 * @param playerState 影片播放器的狀態
 * @param isLandscape 轉至橫式的狀態
 * @param canPlay 影片是否可以播放
 * @param isVideoInfoExpandedL 是否展開影片資訊
 * @param commentBoardState 留言版的狀態
 * @param isCleanModeL 是否進入清爽模式
 * @param videoMoodState 影片心情狀態
 *
 * @param onBack 由返回按鈕產生的操作事件
 * @param onEvent 為這個控制畫面發出的點擊事件
 */
@Composable
internal fun VideoPlayerControllerOverlay(
    videoContent: VideoContentListState.VideoContent,
    playerState: PlayerState,
    isLandscape: State<Boolean>,
    canPlay: State<Boolean>,
    showAdultOverlay: State<Boolean>,
    isFocused: State<Boolean>,
    isVideoInfoExpandedL: MutableState<Boolean>,
    commentBoardState: CommentBoardState,
    isCleanModeL: MutableState<Boolean>,
    playerErrorState: PlayerErrorState,
    progressUiState: State<PlayerUiState.Progress>,
    playerAnalyticsState: PlayerAnalyticsState,
    videoMoodState: VideoMoodState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    // Null when the context's activity is not a FragmentActivity. The value, null or not, is
    // handed to VideoOverlayClickHandler.
    val helper = (LocalContext.current.getActivity() as? FragmentActivity)?.run {
        Ga4VideoContentListHelper(this)
    }
    // 更新 videoContent，讓靜態函數與 effect 都可以直接抓到最新的值
    val latestVideoContentState = rememberUpdatedState(videoContent)
    // Delegated read: every lambda below that reads latestVideoContent reads the state when it
    // runs. A handler built in an earlier composition still reports the current video.
    val latestVideoContent by latestVideoContentState
    // 宣告可提供給 overlay 共用的狀態 - 觸控狀態、影片媒體資訊、螢幕方向狀態
    val startTrackingTouchState = remember {
        // Shared drag state. It is set by onGestureSeekStarted and onGestureSeekFinished and
        // passed to VideoSeekBar as trackingState. The visibility calculation reads it. It starts
        // Idle, so nothing is hidden for dragging at first.
        mutableStateOf<StartTrackingTouchState>(StartTrackingTouchState.Idle)
    }
    // Wraps the incoming State so the remembered derivedStateOf lambda, created once, reads
    // whichever canPlay State the latest composition passed.
    val canPlayState = rememberUpdatedState(canPlay)

    // 計算每個 overlay 的現在狀態
    val overlayVisibilityState by remember {
        // Recomputes only when a snapshot value read inside changes, including
        // isPlayWhenReadyState read inside calculateControllerVisibleState. Readers recompose only
        // when the resulting ControllerVisibleState differs.
        derivedStateOf {
            calculateControllerVisibleState(
                isLandscape.value,
                isCleanModeL.value,
                startTrackingTouchState.value,
                playerState,
                latestVideoContent,
                canPlayState.value.value
            )
        }
    }
    // 宣告經常更改的播放進度狀態
    val seekPercentage = remember { mutableStateOf(0F) }

    // 更新最新值
    val latestOnEventState = rememberUpdatedState(onEvent)
    // Same pattern as the video content: the retry handler calls whatever onEvent the latest
    // composition supplied.
    val latestOnEvent by latestOnEventState
    val videoContentListViewModel = LocalVideoContentListViewModel.current
    // Used only to decide showPreviousVideo.
    val listEntry = videoContentListViewModel.listEntry

    // 因為有多個地方派發點擊事件，請注意方法內都是使用最新的快照值
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Reading these states inside the Box content makes changes recompose this block.
        val latestIsLandscape = isLandscape.value
        val latestIsVideoInfoExpandedL = isVideoInfoExpandedL.value
        val latestShouldShowAdultOverlay = showAdultOverlay.value

        // Example: landscape, video info collapsed and the landscape comment board not expanded
        // gives true.
        val showNextVideo =
            latestIsLandscape && !latestIsVideoInfoExpandedL && !commentBoardState.isExpanded(true)
        // Example: portrait, programId 42 and an entry that is not ProgramVideo gives true. A
        // programId of 0 always gives false.
        val showPreviousVideo =
            !latestIsLandscape && videoContent.videoData.programId != 0L && listEntry !is VideoContentListEntryBean.ProgramVideo
        // 若需要顯示影片控制器底部透明背景
        if (overlayVisibilityState.bottomOverlay) {
            // Drawn first, so every later child is layered above the gradient.
            BottomGradientOverlay(
                landscape = latestIsLandscape,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
        // 若需要顯示影片手勢操作畫面
        if (overlayVisibilityState.gestureOverlay) {
            // Positional lambdas in order: tap, back, drag update, drag finished, drag started. A
            // drag runs started, then updates, then finished.
            VideoGestureOverlay(
                Modifier
                    .fillMaxSize()
                    .testTag("VideoGestureOverlay"),
                showNextVideo,
                showPreviousVideo,
                {
                    // The content is read at tap time, not captured at composition.
                    onGestureOverlayClicked(
                        isLandscape,
                        isVideoInfoExpandedL,
                        commentBoardState,
                        isCleanModeL,
                        playerState,
                        playerAnalyticsState,
                        latestVideoContent
                    )
                },
                { onBack() },
                { percentage ->
                    updateSeekPercentage(startTrackingTouchState, seekPercentage, percentage)
                },
                {
                    // Seeks to the accumulated seekPercentage and resets tracking to Idle.
                    onGestureSeekFinished(
                        startTrackingTouchState,
                        seekPercentage,
                        playerState,
                        playerAnalyticsState,
                        latestVideoContent
                    )
                },
                { value ->
                    onGestureSeekStarted(startTrackingTouchState, playerState, value)
                }
            )
        }
        // 若需顯示影片播放按鈕
        if (overlayVisibilityState.playPauseButton) {
            // Reading the play state here recomposes the button icon when play/pause flips.
            val playWhenReady = playerState.isPlayWhenReadyState.value
            VideoPlayerPauseButton(
                playing = playWhenReady,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(Dimens.VideoPlayerControllerOverlay.playPauseIconSize)
                    .clickableWithUnboundedRipple {
                        // The button reads isPlayWhenReadyState again on click, so the action
                        // matches the player's state at that moment.
                        onPlayPauseClicked(
                            playerState = playerState,
                            playerAnalyticsState = playerAnalyticsState,
                            latestVideoContent = latestVideoContent
                        )
                    }
            )
        }

        // 若為成人警示畫面
        if (latestShouldShowAdultOverlay) {
            // The adult page wins over the error page. Both fill the Box and sit above the gesture
            // layer and play button.
            AdultScreen(
                isLandscape = latestIsLandscape,
                modifier = Modifier.fillMaxSize(),
                onPositiveClick = { onEvent(VideoOverlayClickEvent.AllowAdultContent) },
                onNegativeClick = { onEvent(VideoOverlayClickEvent.NotAllowAdultContent) }
            )
        }
        // 若為錯誤畫面
        else if (playerErrorState.shouldShowErrorPage()) {
            // Read during composition, so a change of error type swaps the page shown.
            val errorType = playerErrorState.errorType.value
            ErrorOverlay(
                errorType = errorType,
                modifier = Modifier.fillMaxSize(),
                isLandscape = latestIsLandscape,
                onRetry = {
                    // 派發再次嘗試的事件
                    latestOnEvent(VideoOverlayClickEvent.Reload(latestVideoContent.videoData))
                }
            )
        }

        // 若需要顯示標題暨按鈕元件
        if (overlayVisibilityState.videoOverlay != ControllerVisibleState.Visibility.Gone) {
            // Invisible keeps the overlay composed with alpha 0, which happens while dragging.
            // Gone removes it entirely.
            val visibilityAlpha = when (overlayVisibilityState.videoOverlay) {
                ControllerVisibleState.Visibility.Visible -> 1F
                else -> 0F
            }
            // The click handler gets State holders rather than values, so it also sees the latest
            // content and onEvent.
            VideoOverlayScreen(
                videoContent = videoContent,
                playerErrorState = playerErrorState,
                playerAnalyticsState = playerAnalyticsState,
                commentBoardState = commentBoardState,
                videoMoodState = videoMoodState,
                modifier = Modifier.alpha(visibilityAlpha),
                isLandscape = latestIsLandscape,
                isAdult = latestShouldShowAdultOverlay,
                // 只有在可切換上一支影片時才提供返回事件
                onClose = (if (showPreviousVideo) onBack else null) ?: {},
                onEvent = VideoOverlayClickHandler(
                    isVideoInfoExpandedL,
                    isCleanModeL,
                    playerAnalyticsState,
                    isLandscape,
                    commentBoardState,
                    helper,
                    latestVideoContentState,
                    latestOnEventState
                )
            )
        }

        // 若需要顯示影片播放條
        if (overlayVisibilityState.seekBar) {
            // Declared without a value and assigned once in each branch below.
            val horizontalPadding: Dp
            val bottomPadding: Dp
            // 若為橫式畫面
            if (latestIsLandscape) {
                horizontalPadding = Dimens.VideoPlayerControllerOverlay.seekBarHorizontalPaddingL
                bottomPadding = Dimens.VideoPlayerControllerOverlay.seekBarBottomPaddingL
            } else {
                // Portrait uses no insets, so the bar spans the full width at the very bottom.
                horizontalPadding = 0.dp
                bottomPadding = 0.dp
            }
            // 附加影片播放條於介面最底層
            VideoSeekBar(
                progressUiState = progressUiState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                        bottom = bottomPadding
                    ),
                trackingState = startTrackingTouchState,
                dragPercentage = seekPercentage,
                onSeekStart = { onSeekBarTracked(playerAnalyticsState, latestVideoContent) },
                onSeekEnd = { position ->
                    playerState.seekTo(position)
                    playerState.play(true)
                },
                withTexts = latestIsLandscape,
            )
        }
    }

    // 依焦點與影片資訊展開狀態，處理狀態變為 false 的事件
    LaunchedEffect(isFocused, isVideoInfoExpandedL) {
        // snapshotFlow emits only when the combined value changes. drop(1) skips the first value,
        // so starting collapsed reports nothing. The filter keeps only changes to false. Example:
        // expanded and focused (true), then the info collapses or focus is lost (false), which
        // reports once. The effect restarts only when different State objects are passed.
        snapshotFlow { isFocused.value && isVideoInfoExpandedL.value }
            .drop(1)
            .filter { !it }
            .collect {
                // Reports GaAction.VideoInfo(false) for the content current at that moment.
                onVideoInfoCollapsed(playerAnalyticsState, latestVideoContent)
            }
    }
}

@Composable
fun ErrorOverlay(
    errorType: ErrorType,
    modifier: Modifier = Modifier,
    isLandscape: Boolean = false,
    onRetry: () -> Unit = {}
) {
    // 例外類型 6 顯示無版權畫面
    if (errorType.exceptionType == 6) {
        // Shows no retry action; only the warning branch wires onRetry.
        NoCopyrightOverlay(
            errorType.errorMessage,
            modifier.background(colorResource(R.color.translucent_background))
        )
    } else {
        WarningScreen(
            modifier.background(colorResource(R.color.video_warning_page_background)),
            true,
            isLandscape,
            onButtonClick = onRetry
        )
    }
}

/**
 * Centres a non-playing play/pause icon above a message in a column.
 */
@Composable
fun NoCopyrightOverlay(
    message: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Has no click modifier, so it only displays the paused icon.
            VideoPlayerPauseButton(false)
            Spacer(Modifier.height(Dimens.NoCopyRightOverlay.messageTopMargin))
            CommonTextM(
                message,
                color = colorResource(R.color.force_wh)
            )
        }
    }
}

/**
 * 依播放狀態、清爽模式與拖動狀態計算各個控制器元件是否顯示；直播（videoType 1）不顯示播放控制
 */
private fun calculateControllerVisibleState(
    isLandscape: Boolean,
    isCleanMode: Boolean,
    trackingState: StartTrackingTouchState,
    playerState: PlayerState,
    videoContent: VideoContentListState.VideoContent,
    canPlay: Boolean
): ControllerVisibleState {
    // Example: videoType 1 gives false even when canPlay is true. The play button and seek bar
    // then stay hidden in both branches below.
    val overlayAllowed = videoContent.videoData.videoType.toInt() != 1 && canPlay
    val isTracking = trackingState.isTracking
    val trackingVisibility =
        if (isTracking) ControllerVisibleState.Visibility.Invisible else ControllerVisibleState.Visibility.Visible
    // Paused branch: the gradient always shows and the gesture layer follows overlayAllowed. The
    // title overlay shows unless dragging, and clean mode is ignored.
    if (!playerState.isPlayWhenReadyState.value) {
        // Paused: the controller always shows.
        return ControllerVisibleState(overlayAllowed, true, overlayAllowed, trackingVisibility, overlayAllowed)
    }
    // Playing branch example: clean mode off and not dragging gives gradient, play button and seek
    // bar (if allowed), with the title overlay Visible.
    val controlsShown = !isCleanMode
    // While dragging, the bar stays even in clean mode, so the user can see the seek they are
    // making.
    val seekBarShown = overlayAllowed && (controlsShown || isTracking)
    return ControllerVisibleState(
        gestureOverlay = canPlay,
        bottomOverlay = controlsShown || seekBarShown,
        playPauseButton = overlayAllowed && controlsShown && !isTracking,
        videoOverlay = if (isCleanMode && canPlay) ControllerVisibleState.Visibility.Gone else trackingVisibility,
        seekBar = seekBarShown
    )
}

/**
 * 點擊影片：先收起展開的影片資訊或留言板，否則切換清爽模式
 */
private fun onGestureOverlayClicked(
    isLandscape: State<Boolean>,
    isVideoInfoExpandedL: MutableState<Boolean>,
    commentBoardState: CommentBoardState,
    isCleanModeL: MutableState<Boolean>,
    playerState: PlayerState,
    playerAnalyticsState: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent
) {
    // The order sets priority: one tap closes expanded video info first, then an expanded comment
    // board, and only then toggles clean mode.
    when {
        isVideoInfoExpandedL.value -> {
            isVideoInfoExpandedL.value = false
        }
        commentBoardState.isExpanded(isLandscape.value) -> commentBoardState.collapse(isLandscape.value)
        else -> isCleanModeL.value = !isCleanModeL.value
    }
}

private fun updateSeekPercentage(
    trackingState: MutableState<StartTrackingTouchState>,
    seekPercentage: MutableState<Float>,
    percentage: Float
) {
    // The drag delta is added to the position at drag start and clamped. Example: a start of 0.4
    // plus 0.3 gives 0.7, and a start of 0.9 plus 0.3 gives 1.0.
    seekPercentage.value = (trackingState.value.startPercentage + percentage).coerceIn(0f, 1f)
}

private fun onGestureSeekStarted(
    trackingState: MutableState<StartTrackingTouchState>,
    playerState: PlayerState,
    value: Float
) {
    // A duration of 0 or less starts the drag from 0 instead of dividing by it. Example: position
    // 30000 of 120000 gives 0.25.
    val duration = playerState.getDuration()
    val startPercentage = if (duration > 0) playerState.getContentPosition().toFloat() / duration else 0f
    // Setting GestureDrag marks tracking as active, which hides the play button and fades the
    // title overlay.
    trackingState.value = StartTrackingTouchState.GestureDrag(startPercentage)
}

private fun onGestureSeekFinished(
    trackingState: MutableState<StartTrackingTouchState>,
    seekPercentage: State<Float>,
    playerState: PlayerState,
    playerAnalyticsState: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent
) {
    // A finish with no matching start is ignored.
    if (!trackingState.value.isTracking) return
    // Example: a duration of 120000 at 0.7 seeks to 84000.
    playerState.seekTo((playerState.getDuration() * seekPercentage.value).toLong())
    playerState.play(true)
    // Returning to Idle restores the normal visibility rules. The seek is reported after the
    // player has been told to move.
    trackingState.value = StartTrackingTouchState.Idle
    onSeekBarTracked(playerAnalyticsState, videoContent)
}

private fun onPlayPauseClicked(
    playerState: PlayerState,
    playerAnalyticsState: PlayerAnalyticsState,
    latestVideoContent: VideoContentListState.VideoContent
) {
    // Read before toggling, so the logged action matches what was done: playing leads to pause and
    // Pause is logged.
    val isPlaying = playerState.isPlayWhenReadyState.value
    if (isPlaying) playerState.pause(true) else playerState.play(true)
    sendGaAction(playerAnalyticsState, latestVideoContent, if (isPlaying) GaAction.Pause else GaAction.Play)
}

/**
 * Used by both the seek bar start and the gesture drag finish, so both report a Seek action.
 */
private fun onSeekBarTracked(
    playerAnalyticsState: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent
) = sendGaAction(playerAnalyticsState, videoContent, GaAction.Seek)

/**
 * Called only from the collapse effect, so only a change to false is reported.
 */
private fun onVideoInfoCollapsed(
    playerAnalyticsState: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent
) = sendGaAction(playerAnalyticsState, videoContent, GaAction.VideoInfo(false))

/**
 * Builds every report from the same video fields, keeping the reported id, type, title and program
 * name consistent.
 */
private fun sendGaAction(
    playerAnalyticsState: PlayerAnalyticsState,
    videoContent: VideoContentListState.VideoContent,
    gaAction: GaAction
) {
    val videoData = videoContent.videoData
    playerAnalyticsState.setGaAction(videoData.id, videoData.programType, videoData.title, gaAction, videoData.programName)
}
