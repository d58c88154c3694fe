package net.lantetix.phone.compose.ui.video

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import app.video.compose2.requestData
import app.video.compose2.DanmakuOverlayContent
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.player.isLive
import net.lantetix.module.player.tracker.GaAction
import app.video.compose2.LiveOverlayClickHandler
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.bean.invalidChatMsgSayBean
import net.lantetix.phone.app.model.state.VideoContentListState.VideoContent
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.app.model.state.isLive
import net.lantetix.phone.app.model.state.toVideoSource
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.ChatroomManagerMap
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.rememberPlayerAnalyticsState
import net.lantetix.phone.compose.state.rememberPlayerErrorState
import app.video.compose2.onPlayerError
import net.lantetix.phone.compose.ui.AppCircularProgressIndicator
import net.lantetix.phone.compose.ui.clickableWithoutRipple
import net.lantetix.phone.compose.ui.unclickable
import net.lantetix.phone.helper.KeyboardHeightProvider.KeyboardState
import net.lantetix.phone.kotlin.extension.getActivity
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveContentListHelper
import net.lantetix.phone.module.chatroom.ChatRoomEvent
import net.lantetix.phone.module.chatroom.ChatRoomManager
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.compose.koinInject

/**
 * Reading this without a provider throws. LiveListScreen and LivePage must stay inside the
 * CompositionLocalProvider set up by LiveContentListScreen.
 */
@JvmField
val LocalLiveContentListViewModel: ProvidableCompositionLocal<ILiveContentListViewModel> = compositionLocalOf(
    defaultFactory = { error("No LiveContentListViewModel provided") }
)

/**
 * A composable function that displays the live content list screen.
 *
 * @param videoFrameViewModel The view model used for video frame operations.
 * @param liveContentListViewModel The view model used for live content list operations.
 * @param launcher The launcher for activity results.
 * @param keyboardStateFlow The flow of keyboard state.
 */
@Composable
fun LiveContentListScreen(
    videoFrameViewModel: IVideoFrameViewModel,
    liveContentListViewModel: ILiveContentListViewModel,
    launcher: ActivityResultLauncher<Intent>,
    keyboardStateFlow: Flow<KeyboardState>
) {
    val isLoading = remember {
        mutableStateOf(value = true)
    }
    LaunchedEffect(key1 = Unit) { requestData(liveContentListViewModel) }
    LaunchedEffect(key1 = Unit) {
        // wait for the first list before showing the pager
        liveContentListViewModel.displayList.asFlow().first()
        // The pager is never shown before displayList emits. If the LiveData never gets a value,
        // the spinner stays. The Unit key makes this run once while the screen stays composed.
        isLoading.value = false
    }
    if (isLoading.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) { AppCircularProgressIndicator() }
    } else {
        // Supplies the view model that LiveListScreen and every LivePage read through the
        // composition local.
        CompositionLocalProvider(LocalLiveContentListViewModel provides liveContentListViewModel) {
            LiveListScreen(
                videoFrameViewModel,
                launcher,
                keyboardStateFlow
            )
        }
    }
}

@Composable
fun LiveListScreen(
    videoFrameViewModel: IVideoFrameViewModel,
    launcher: ActivityResultLauncher<Intent>,
    keyboardStateFlow: Flow<KeyboardState>
) {
    //region data
    val liveContentListViewModel = LocalLiveContentListViewModel.current
    val isLandscape: State<Boolean> = videoFrameViewModel.isLandscape.observeAsState(initial = false)
    val context = LocalContext.current
    val liveList: State<List<VideoContent>> =
        liveContentListViewModel.displayList.observeAsState(initial = emptyList())
    // One map per screen. Pages fetch their manager by page index.
    val chatRoomManagerMap = remember { ChatroomManagerMap() }
    val isLogin: State<Boolean?> = liveContentListViewModel.isLogin.observeAsState()
    //endregion

    //region states
    val isVideoInfoExpandedP = remember { mutableStateOf(value = false) }
    val isChatTextFieldVisibleP = remember { mutableStateOf(value = false) }
    val liveBottomBoxStateP: MutableState<LiveBottomBox> =
        remember { mutableStateOf(value = LiveBottomBox.ChatroomNotReady) }
    val keyboardStatue: State<KeyboardState> = keyboardStateFlow.collectAsState(
        initial = KeyboardState.Close
    )
    val playerAnalyticsState: PlayerAnalyticsState =
        rememberPlayerAnalyticsState { gaEvent ->
            logLiveContentGaAction(context, gaEvent.gaAction, liveList.value.firstOrNull { it.videoData.id == gaEvent.videoId }?.videoData)
        }
    // Starts as true, so adult tips count as shown until the LiveData says otherwise.
    val isShowAdultTipsState: State<Boolean> = liveContentListViewModel.shouldShowAdultTips.observeAsState(
        initial = true
    )

    //region pager
    val initPosition = liveContentListViewModel.defaultPosition
    // initPosition is used only when the state is first created. pageCount reads the list on each
    // call, so the count follows displayList.
    val pagerState = rememberPagerState(
        initPosition,
        pageCount = { liveList.value.size }
    )
    LiveEndOfFullscreenEffect(
        isLandscape = isLandscape,
        pagerState = pagerState,
        liveList = liveList,
        playerAnalyticsState = playerAnalyticsState
    )
    //endregion

    val onLiveOverlayClickEvent: ((VideoOverlayClickEvent) -> Unit) = remember(
        liveList,
        pagerState,
        context,
        isLandscape,
        chatRoomManagerMap,
        launcher,
        videoFrameViewModel,
        liveContentListViewModel
    ) {
        LiveOverlayClickHandler(
            liveList,
            pagerState,
            context,
            isLandscape,
            isVideoInfoExpandedP,
            isChatTextFieldVisibleP,
            chatRoomManagerMap,
            launcher,
            videoFrameViewModel,
            liveContentListViewModel
        )
    }

    /**
     * The content of the current page.
     */
    val popupOverlayContent = liveList.value.getOrNull(pagerState.currentPage)
    //endregion

    //region UI
    Box(
        modifier = Modifier.semantics {
            // A traversal index below the default 0 makes accessibility visit this box before its
            // siblings.
            traversalIndex = -1f
        },
        contentAlignment = Alignment.TopStart
    ) {
        // live pager
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // live pager
            LiveVerticalPager(
                videoFrameViewModel = videoFrameViewModel,
                liveList = liveList.value,
                isLandscape = isLandscape,
                isLogin = isLogin,
                isVideoInfoExpandedP = isVideoInfoExpandedP,
                showChatTextFieldP = isChatTextFieldVisibleP,
                liveBottomBoxStateP = liveBottomBoxStateP,
                chatRoomManagerMap = chatRoomManagerMap,
                keyboardState = keyboardStatue,
                shouldShowAdultTipsState = isShowAdultTipsState,
                pagerState = pagerState,
                playerAnalyticsState = playerAnalyticsState,
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxSize(),
                onVideoOverlayClickEvent = onLiveOverlayClickEvent
            )
            if (!isLandscape.value) {
                // The bottom button shows only in portrait. It also needs the tips to be off or
                // the current content to be known as not adult. With no current content, it shows
                // only when the tips are off.
                if (!isShowAdultTipsState.value || popupOverlayContent?.videoData?.isAdult == false) {
                    // live bottom button
                    val liveBottomBox = liveBottomBoxStateP.value
                    val liveClickEvent: () -> Unit = remember(
                        key1 = onLiveOverlayClickEvent
                    ) {
                        {
                            // The state is read at click time, not the captured liveBottomBox, so
                            // the remembered lambda never sends a stale box.
                            onLiveOverlayClickEvent(VideoOverlayClickEvent.ShowMsgTextField)
                        }
                    }
                    LiveBottomButton(
                        modifier = Modifier
                            .clickable(onClick = liveClickEvent),
                        liveBottomBox = liveBottomBox
                    )
                }
            }
        }
        // The info sheet needs a current item. With an empty list, nothing is drawn here.
        popupOverlayContent?.let { popupContent ->
            if (!isLandscape.value && isVideoInfoExpandedP.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // It fills the bottom half of the screen. The callbacks are keyed on
                    // popupContent so they always carry the item shown.
                    VideoInfoSheet(
                        popupContent,
                        Modifier
                            .fillMaxHeight(fraction = 0.5f)
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .unclickable(),
                        onLiveOverlayClickEvent,
                        remember(onLiveOverlayClickEvent, popupContent) {
                            {
                                onLiveOverlayClickEvent(VideoOverlayClickEvent.CloseVideoInfo(popupContent.videoData))
                            }
                        }
                    )
                }
            }
        }
    }
    //endregion

}

/**
 * This composable function represents a live page in the app. It displays a video player,
 * chatroom, and other UI elements based on the live content.
 *
 * @param videoFrameViewModel The view model for the video frame.
 * @param index The index of this page in the pager.
 * @param videoContent The video content to display.
 * @param pagerState The state of the pager.
 * @param autoPlay Whether the portrait screen mode starts with the video info expanded.
 * @param isVisible Whether the portrait screen mode starts with the chat text field shown.
 * @param chatroomManager The chat room manager of this page.
 * @param keyboardState The state of the keyboard.
 * @param isLogin The state of the user's login status.
 * @param liveBottomBoxState The state of the live bottom box.
 * @param ga4ScreenRecord The GA4 screen record.
 * @param dmpVideoItemRecord The DMP video item record.
 * @param playerAnalyticsState The state of the player analytics.
 * @param shouldShowAdultTipsState State indicating whether to show adult tips.
 * @param modifier The modifier to apply to the composable.
 * @param isVideoInfoExpandedP State indicating whether the landscape layout is shown.
 * @param onVideoInfoPageButtonClick A lambda function to be invoked when a video overlay click event occurs.
 * @param onVideoOverlayClickEvent A lambda function to be invoked when the landscape screen mode changes.
 */
@Composable
fun LivePage(
    videoFrameViewModel: IVideoFrameViewModel,
    index: Int,
    videoContent: VideoContent,
    pagerState: PagerState,
    autoPlay: Boolean,
    isVisible: Boolean,
    chatroomManager: ChatRoomManager,
    keyboardState: State<KeyboardState>,
    isLogin: State<Boolean?>,
    liveBottomBoxState: MutableState<LiveBottomBox>,
    ga4ScreenRecord: Ga4ScreenRecord,
    dmpVideoItemRecord: DmpVideoItemRecord,
    playerAnalyticsState: PlayerAnalyticsState,
    shouldShowAdultTipsState: State<Boolean>,
    modifier: Modifier = Modifier,
    isVideoInfoExpandedP: State<Boolean> = mutableStateOf(false),
    onVideoInfoPageButtonClick: (VideoOverlayClickEvent) -> Unit = {},
    onVideoOverlayClickEvent: (LiveScreenModeL) -> Unit = {}
) {
    //region data
    // state
    val isVideoInfoExpanded = remember { mutableStateOf(false) }
    // Keyed on the hash of videoData, so a VideoSource is rebuilt only when that hash changes.
    // Data with an equal hash keeps the old source.
    val videoSource = remember(videoContent.videoData.hashCode()) {
        videoContent.videoData.toVideoSource()
    }
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val liveContentListViewModel = LocalLiveContentListViewModel.current
    val context = LocalContext.current
    val ga4Helper = remember {
        (context.getActivity() as? FragmentActivity)?.let { activity ->
            Ga4LiveContentListHelper(activity)
        }
    }
    val timerState: MutableState<LiveTimerState> = remember {
        mutableStateOf(
            value = videoContent.videoData.run {
                val currentTime: Long = DateTimeUtils.getCurrentTimeInMillis()
                // Branches are checked in order and the first match wins. Example: startTime
                // 1_000_000 with now 800_000 gives InFiveMinutes, since 800_000 >= 700_000. With
                // now 600_000 and endTime later, it gives BeforeBufferTime. This is only the
                // initial value, because remember has no key.
                when {
                    !isLive() -> LiveTimerState.End
                    startTime == 0L || endTime == 0L -> LiveTimerState.NoSchedule
                    currentTime >= endTime -> LiveTimerState.End
                    currentTime >= startTime -> LiveTimerState.Start
                    // five minutes before the start time
                    currentTime >= startTime - 300_000L -> LiveTimerState.InFiveMinutes
                    else -> LiveTimerState.BeforeBufferTime
                }
            }
        )
    }
    // Runs in this page's composition scope, so an in-flight report is cancelled when the page
    // leaves composition.
    val errorState: PlayerErrorState = rememberPlayerErrorState { error ->
        coroutineScope.launch {
            liveContentListViewModel.onPlayerError(videoContent, error)
        }
    }
    // rememberUpdatedState lets the once-remembered derivedStateOf below see the latest isAdult
    // when videoContent changes.
    val isAdult = rememberUpdatedState(videoContent.videoData.isAdult)
    val isShowAdultContentTips = remember {
        derivedStateOf {
            shouldShowAdultTipsState.value && isAdult.value
        }
    }
    // The chatroom and controller show only on the current page, with no player error, no adult
    // tips, and after the scheduled start.
    val showChatroom: State<Boolean> = remember {
        derivedStateOf {
            isVideoInfoExpanded.value &&
                    errorState.hasNoError() &&
                    !isShowAdultContentTips.value &&
                    timerState.value == LiveTimerState.Start
        }
    }
    // ui mode
    val isLoading = remember {
        mutableStateOf(value = false)
    }
    val isMsgFieldVisible = remember {
        mutableStateOf(value = false)
    }
    LiveTimerEffect(videoSource, isVideoInfoExpanded, timerState, errorState)
    // Recreated, and so reset, whenever these keys change. Only the current page outside landscape
    // takes a non-Normal mode, and autoPlay wins over isVisible.
    val screenModeP: MutableState<LiveScreenModeP> = remember(
        isVideoInfoExpanded.value,
        isVideoInfoExpandedP.value,
        autoPlay,
        isVisible
    ) {
        mutableStateOf(
            value = if (isVideoInfoExpanded.value && !isVideoInfoExpandedP.value) {
                when {
                    autoPlay -> LiveScreenModeP.ExpandVideoInfo
                    isVisible -> LiveScreenModeP.ShowChatTextField
                    else -> LiveScreenModeP.Normal
                }
            } else {
                LiveScreenModeP.Normal
            }
        )
    }
    // Resets the landscape mode to Normal each time the page becomes current or stops being
    // current.
    val screenModeL: MutableState<LiveScreenModeL> = remember(isVideoInfoExpanded.value) {
        mutableStateOf(value = LiveScreenModeL.Normal)
    }
    // Recomputed when page visibility, data hash, timer state or error presence changes. Non-live
    // content always gets the fixed value 3.
    val liveStatus: MutableState<Int> = remember(
        isVideoInfoExpanded.value,
        videoContent.videoData.hashCode(),
        timerState.value,
        errorState.hasNoError()
    ) {
        mutableStateOf(
            value = if (videoContent.videoData.isLive()) {
                videoContent.videoData.getLiveStatusByTime()
            } else {
                3
            }
        )
    }
    // Shows 0L until the flow first emits.
    val programBookmarkFavoritedIdState: State<Long> = liveContentListViewModel
        .getProgramBookmarkFavoritedIdFlow(videoContent.videoData.programId)
        .collectAsState(initial = 0L)

    // Keeps the page's own landscape mode and the pager's copy in step. The pager uses its copy to
    // lock scrolling and to decide on the status bar, so every landscape mode change should go
    // through here.
    fun updateLiveScreenL(liveScreenModeL: LiveScreenModeL) {
        screenModeL.value = liveScreenModeL
        onVideoOverlayClickEvent(liveScreenModeL)
    }

    LiveAutoCleanModeLEffect(
        isLandscape = isVideoInfoExpandedP,
        isPageVisible = isVideoInfoExpanded,
        liveScreenModeL = screenModeL,
        updateLiveScreenL = ::updateLiveScreenL
    )
    // chat
    val chatMessageList: SnapshotStateList<ChatMsgSayBean> =
        remember(isVideoInfoExpanded.value) { mutableStateListOf() }
    // Unlike the message list and token notice, which are keyed on page visibility and cleared on
    // each change, the viewer count survives page switches.
    val onlineViewers: MutableState<Int> = remember { mutableStateOf(value = 0) }
    val connectState: MutableState<ChatRoomEvent?> =
        remember(isVideoInfoExpanded.value) { mutableStateOf(value = null) }
    val isLoginState: State<Boolean> = remember { derivedStateOf { isLogin.value == true } }
    // Starts from the invalid placeholder bean until a reply is selected.
    val selfReplyingMessageState = remember {
        mutableStateOf(
            value = invalidChatMsgSayBean
        )
    }
    // chat input
    val textState: MutableState<String> = remember { mutableStateOf(value = "") }
    ChatroomEffect(
        index = index,
        chatroomManager = chatroomManager,
        videoContent = videoContent,
        liveTimerState = timerState,
        isFocused = isVideoInfoExpanded,
        isLogin = isLoginState,
        chatMsgTextState = textState,
        viewerCountState = onlineViewers,
        connectState = connectState,
        liveBottomBoxState = liveBottomBoxState,
        showAdultOverlay = isShowAdultContentTips
    )
    ChatroomMsgEffect(
        chatroomManager = chatroomManager,
        videoContent = videoContent,
        liveTimerState = timerState,
        chatMessageListState = chatMessageList,
        isFocused = isVideoInfoExpanded,
        danmakuMsgState = selfReplyingMessageState,
        liveScreenModeL = screenModeL,
        isLandscape = isVideoInfoExpandedP,
        showAdultOverlay = isShowAdultContentTips
    )
    ResetChatroomInputMsgEffect(
        isFocused = isVideoInfoExpanded,
        chatMsgTextState = textState
    )
    //endregion

    //region UI
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // page
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // player
            VideoPlayerScreen(
                videoSource = videoSource,
                videoSize = VideoSize(
                    videoContent.videoData.imgAspectRatioWidth,
                    videoContent.videoData.imgAspectRatioHeight
                ),
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxSize(),
                videoVisible = isVideoInfoExpanded.value && !isShowAdultContentTips.value,
                autoPlay = isVideoInfoExpanded.value && timerState.value == LiveTimerState.Start,
                analyticsState = playerAnalyticsState,
                errorState = errorState
            ) { _ ->
                // Held sideways, the chat messages fly over the video as danmaku
                if (isVideoInfoExpandedP.value) {
                    val danmakuIsOn = koinInject<IVideoPlayerPrefRepository>().isDanmakuOn.readFlow(true).collectAsState(initial = true)
                    DanmakuOverlayContent(screenModeL, selfReplyingMessageState, danmakuIsOn)(this)
                }
                HandleLiveOverlayScreenMode(
                    videoContent = videoContent,
                    isLandscape = isVideoInfoExpandedP,
                    isMsgFieldVisible = isMsgFieldVisible,
                    screenModeP = screenModeP,
                    screenModeL = screenModeL,
                    onVideoOverlayClickEvent = onVideoInfoPageButtonClick,
                    onLiveOverlayClickEvent = ::updateLiveScreenL
                )
                if (errorState.shouldShowErrorPage()) {
                    LiveErrorOverlay(
                        errorType = errorState.errorType.value,
                        modifier = Modifier.fillMaxSize(),
                        centered = isVideoInfoExpandedP.value,
                        onRetry = { errorState.resetError() }
                    )
                } else if (isVideoInfoExpandedP.value) {
                    LiveOverlayScreenL(
                        videoContent = videoContent,
                        liveScreenModeL = screenModeL,
                        liveBottomBoxState = liveBottomBoxState,
                        liveLabelState = liveStatus,
                        programFollowingFavoriteIdState = programBookmarkFavoritedIdState,
                        viewerCountState = onlineViewers,
                        updateLiveScreenL = ::updateLiveScreenL,
                        onClickEvent = onVideoInfoPageButtonClick
                    )
                } else if (showChatroom.value) {
                    LiveOverlayScreenP(
                        videoContent = videoContent,
                        liveScreenModeP = screenModeP.value,
                        keyboardState = keyboardState,
                        viewerCountState = onlineViewers,
                        liveState = liveStatus,
                        chatMessageListState = chatMessageList,
                        modifier = Modifier.fillMaxSize(),
                        programFollowingFavoriteIdState = programBookmarkFavoritedIdState,
                        messageTextState = textState,
                        showAdultOverlay = isShowAdultContentTips,
                        onClickEvent = { event ->
                            if (event is VideoOverlayClickEvent.SendMessage) {
                                chatroomManager.sendChatMessage(event.comment)
                            }
                            onVideoInfoPageButtonClick(event)
                        }
                    )
                }
            }

            // popup liveOverlayScreen
            if (isVideoInfoExpandedP.value) {
                LivePopupOverlayScreenL(
                    videoContent = videoContent,
                    liveScreenModeL = screenModeL,
                    chatMessageListState = chatMessageList,
                    liveBottomBoxState = liveBottomBoxState,
                    updateLiveScreenL = ::updateLiveScreenL,
                    onClickEvent = onVideoInfoPageButtonClick
                )
            }
        }

        if (isVideoInfoExpandedP.value && screenModeL.value is LiveScreenModeL.Chatroom.ShowChatTextField) {
            // A null member or picture falls back to an empty string.
            val mineImg = koinInject<IEtMemberX>().getMemberInfo()?.pictureUrl.orEmpty()
            // input Text field
            MsgTextFieldContainerL(
                avatarUrl = mineImg,
                messageTextState = textState,
                keyboardState = keyboardState,
                modifier = Modifier.offset {
                    // Lifts the field by the keyboard height in pixels. For example, an open
                    // keyboard of height 800 gives y = -800, and a closed keyboard gives 0.
                    IntOffset(x = 0, y = -((keyboardState.value as? KeyboardState.Open)?.keyboardHeight ?: 0))
                },
                onCloseIME = { updateLiveScreenL(LiveScreenModeL.Normal) },
                onSendAction = { message ->
                    chatroomManager.sendChatMessage(message)
                    onVideoInfoPageButtonClick(VideoOverlayClickEvent.SendMessage(message))
                    updateLiveScreenL(LiveScreenModeL.Normal)
                }
            )
        }
        // Drawn on top of the page content because it is the last child of the Box.
        if (isLoading.value) {
            AppCircularProgressIndicator()
        }
    }
    //endregion

    //region effect
    LaunchedEffect(key1 = index, key2 = pagerState.currentPage) {
        // This flag is true only for the page the pager currently shows. The effect is keyed on
        // both index and currentPage, so swiping flips it on the arriving page and off on the
        // leaving page.
        isVideoInfoExpanded.value = pagerState.currentPage == index
    }
    SendLivePageAnalyticEffect(
        isFocused = isVideoInfoExpanded,
        videoContent = videoContent,
        ga4ScreenRecord = ga4ScreenRecord,
        dmpVideoItemRecord = dmpVideoItemRecord,
        viewModel = liveContentListViewModel,
        videoFrameViewModel = videoFrameViewModel,
        playerAnalyticsState = playerAnalyticsState,
        helper = ga4Helper
    )
    //endregion
}

/**
 * A composable function that displays a vertical pager for live content.
 *
 * @param videoFrameViewModel The view model for the video frame.
 * @param liveList The list of live video content.
 * @param isLandscape The state of landscape mode.
 * @param isLogin The state of the user's login status.
 * @param isVideoInfoExpandedP The state of the video info section in portrait mode.
 * @param showChatTextFieldP The state of the chat text field visibility in portrait mode.
 * @param liveBottomBoxStateP The state of the live bottom box in portrait mode.
 * @param chatRoomManagerMap The map of chat room managers.
 * @param keyboardState The state of the keyboard.
 * @param shouldShowAdultTipsState The state of whether to show adult tips.
 * @param pagerState The state of the vertical pager.
 * @param playerAnalyticsState The state of the player analytics.
 * @param modifier The modifier.
 * @param onVideoOverlayClickEvent The callback for video overlay click events.
 */
@Composable
fun LiveVerticalPager(
    videoFrameViewModel: IVideoFrameViewModel,
    liveList: List<VideoContent>,
    isLandscape: State<Boolean>,
    isLogin: State<Boolean?>,
    isVideoInfoExpandedP: State<Boolean>,
    showChatTextFieldP: State<Boolean>,
    liveBottomBoxStateP: MutableState<LiveBottomBox>,
    chatRoomManagerMap: ChatroomManagerMap,
    keyboardState: State<KeyboardState>,
    shouldShowAdultTipsState: State<Boolean>,
    pagerState: PagerState,
    playerAnalyticsState: PlayerAnalyticsState,
    modifier: Modifier = Modifier,
    onVideoOverlayClickEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    //region data
    val coroutineScope = rememberCoroutineScope()
    // All pages write their landscape mode here through onVideoOverlayClickEvent. It drives the
    // scroll lock and the status bar for the whole pager.
    val liveScreenMode: MutableState<LiveScreenModeL> = remember {
        mutableStateOf(
            value = LiveScreenModeL.Normal
        )
    }
    // Despite the name, true means scrolling is locked, because the pager gets its negation. In
    // landscape the pager is locked whenever the mode is not Normal. In portrait it is locked
    // while the info sheet is expanded or the chat field is shown.
    val pagerEnable = remember {
        derivedStateOf {
            if (isLandscape.value) {
                liveScreenMode.value != LiveScreenModeL.Normal
            } else {
                isVideoInfoExpandedP.value || showChatTextFieldP.value
            }
        }
    }
    // Hides the status bar in landscape except while the chat text field is open. It is set on
    // every composition that meets the condition.
    if (isLandscape.value && liveScreenMode.value !is LiveScreenModeL.Chatroom.ShowChatTextField) {
        val systemUiController = rememberSystemUiController()
        systemUiController.isStatusBarVisible = false
    }
    // Both records are shared by every page of the pager.
    val videoItemRecord = remember { Ga4ScreenRecord(0L, 0) }
    val dmpVideoItemRecord = remember { DmpVideoItemRecord(0L, 0) }
    //endregion
    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 1,
        userScrollEnabled = !pagerEnable.value,
        // The page count follows the list's state at once, this list only on recomposition: a grown list has no item yet
        key = { index -> liveList.getOrNull(index)?.videoData?.id ?: index }
    ) { page ->
        LivePage(
            videoFrameViewModel = videoFrameViewModel,
            index = page,
            videoContent = liveList[page],
            pagerState = pagerState,
            autoPlay = isVideoInfoExpandedP.value,
            isVisible = showChatTextFieldP.value,
            chatroomManager = chatRoomManagerMap.createOrGetChatroomManagerByIndex(page),
            keyboardState = keyboardState,
            isLogin = isLogin,
            liveBottomBoxState = liveBottomBoxStateP,
            ga4ScreenRecord = videoItemRecord,
            dmpVideoItemRecord = dmpVideoItemRecord,
            playerAnalyticsState = playerAnalyticsState,
            shouldShowAdultTipsState = shouldShowAdultTipsState,
            isVideoInfoExpandedP = isLandscape,
            onVideoInfoPageButtonClick = { event ->
                coroutineScope.launch { onVideoOverlayClickEvent(event) }
            },
            onVideoOverlayClickEvent = { mode -> liveScreenMode.value = mode }
        )
    }
}

/**
 * Handles the overlay click events for the live screen mode.
 *
 * @param videoContent The video content to be displayed.
 * @param isLandscape The state indicating whether the screen is in landscape mode.
 * @param isMsgFieldVisible The state indicating whether the message field is visible.
 * @param screenModeP The state indicating the current portrait live screen mode.
 * @param screenModeL The state indicating the current landscape live screen mode.
 * @param onVideoOverlayClickEvent The callback function for handling video overlay click events.
 * @param onLiveOverlayClickEvent The callback function for handling live overlay click events.
 */
@Composable
internal fun HandleLiveOverlayScreenMode(
    videoContent: VideoContent,
    isLandscape: State<Boolean>,
    isMsgFieldVisible: State<Boolean>,
    screenModeP: State<LiveScreenModeP>,
    screenModeL: State<LiveScreenModeL>,
    onVideoOverlayClickEvent: (VideoOverlayClickEvent) -> Unit,
    onLiveOverlayClickEvent: (LiveScreenModeL) -> Unit
) {
    // The test tag lets UI tests find this tap target.
    val modifier = Modifier
        .fillMaxSize()
        .testTag("HandleLiveOverlayScreenMode")
    val onClick = remember(
        videoContent,
        isLandscape,
        isMsgFieldVisible,
        screenModeP,
        screenModeL,
        onVideoOverlayClickEvent,
        onLiveOverlayClickEvent
    ) {
        {
            // In landscape, a tap only returns a non-Normal mode to Normal. In portrait, taps are
            // ignored while the message field is visible.
            if (isLandscape.value) {
                if (screenModeL.value != LiveScreenModeL.Normal) {
                    onLiveOverlayClickEvent(LiveScreenModeL.Normal)
                }
            } else if (!isMsgFieldVisible.value) {
                // A tap closes whichever portrait panel is open.
                when (screenModeP.value) {
                    LiveScreenModeP.ExpandVideoInfo ->
                        onVideoOverlayClickEvent(VideoOverlayClickEvent.CloseVideoInfo(videoContent.videoData))
                    LiveScreenModeP.ShowChatTextField ->
                        onVideoOverlayClickEvent(VideoOverlayClickEvent.CloseMsgTextField)
                    else -> Unit
                }
            }
        }
    }

    Box(
        modifier = modifier.clickableWithoutRipple(onClick = onClick)
    )
}

/**
 * This function handles the auto cleaning of the mode in the live screen.
 * It sets a delay before the mode is cleaned.
 *
 * @param isLandscape The state indicating whether the screen is in landscape mode.
 * @param isPageVisible The state indicating whether the page is the current one.
 * @param liveScreenModeL The state indicating the live screen mode in landscape mode.
 * @param updateLiveScreenL Updates the live screen mode in landscape mode.
 */
@Composable
internal fun LiveAutoCleanModeLEffect(
    isLandscape: State<Boolean>,
    isPageVisible: State<Boolean>,
    liveScreenModeL: State<LiveScreenModeL>,
    updateLiveScreenL: (LiveScreenModeL) -> Unit
) {
    // Keying on mode, orientation and visibility means any change cancels the pending delay and
    // restarts it. A new mode gets a full 5 seconds, and leaving landscape or the page cancels the
    // reset.
    LaunchedEffect(
        isLandscape.value,
        liveScreenModeL.value,
        isPageVisible.value
    ) {
        val mode = liveScreenModeL.value
        // The chat text field mode is excluded so the overlay does not close while the user is
        // typing.
        if (isLandscape.value && isPageVisible.value && mode != LiveScreenModeL.Normal &&
            mode !is LiveScreenModeL.Chatroom.ShowChatTextField
        ) {
            // Five seconds.
            delay(5_000L)
            updateLiveScreenL(LiveScreenModeL.Normal)
        }
    }
}

/**
 * Logs a GA action for a Live Content List.
 *
 * @param context The context used to access the FragmentActivity.
 * @param action The action to be logged.
 * @param videoData The video data associated with the action.
 */
fun logLiveContentGaAction(context: Context, action: GaAction, videoData: VideoData?) {
    // Nothing is logged when videoData is null or the context does not resolve to a
    // FragmentActivity. A new helper is built for each call.
    videoData?.let { video ->
        (context.getActivity() as? FragmentActivity)?.let { fragmentActivity ->
            val ga4LiveContentListHelper = Ga4LiveContentListHelper(fragmentActivity)
            // Actions with their own event are mapped here. Every other action goes to the generic
            // logEvent.
            when (action) {
                is GaAction.VideoInfo -> {
                    ga4LiveContentListHelper.logEventProgramInfo(
                        videoId = video.id,
                        videoTitle = video.title,
                        isOpen = action.isExpand,
                        programType = video.programType
                    )
                }

                is GaAction.ProgramFollowing -> {
                    ga4LiveContentListHelper.logEventFollowProgram(
                        isFollowing = action.isFollowing,
                        programName = action.programName
                    )
                }

                is GaAction.Chatroom -> {
                    ga4LiveContentListHelper.logEventChatroomLandscape(
                        videoId = video.id,
                        videoTitle = video.title,
                        isOpen = action.isExpand,
                        programType = video.programType
                    )

                }

                is GaAction.Comment -> {
                    ga4LiveContentListHelper.logEventComment(
                        isFromBtn = action.isFromBtn,
                        videoId = video.id,
                        videoTitle = video.title,
                        programType = video.programType
                    )
                }

                else -> {
                    ga4LiveContentListHelper.logEvent(
                        videoId = video.id,
                        videoTitle = video.title,
                        programType = video.programType,
                        gaAction = action
                    )
                }
            }
        }
    }
}
