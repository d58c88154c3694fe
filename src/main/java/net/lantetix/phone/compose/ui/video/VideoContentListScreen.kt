/*
 * Builds a vertical, swipeable video feed. Two entry points take either a LiveData list or a
 * Paging flow, put the view models into composition locals and hand off to near-identical list
 * composables. Each list composable wraps a VerticalPager in a comment bottom sheet, and the
 * pager's pages render VideoPage, then VideoContentScreen, then the player and its overlay. A
 * page's focus flag, derived from pagerState.currentPage, drives playback, analytics, read-saving
 * and the mood and comment counts. Overlay clicks from every page go through
 * handleVideoOverlayClickEvent, which turns each event into a view-model call, an activity launch,
 * a toast or an analytics log.
 */
package net.lantetix.phone.compose.ui.video

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.player.isLive
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.R
import app.video.compose2.DmpRecordEffect
import app.video.compose2.ExtraDataRequester
import app.video.compose2.HaveReadSaveEffect
import app.video.compose2.VideoContentPvTracker
import app.video.compose2.VideoListRefresher
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.isCommentSupported
import net.lantetix.phone.app.model.state.isMoodSupported
import net.lantetix.phone.app.model.state.toCommentTarget
import net.lantetix.phone.app.model.state.toVideoBean
import net.lantetix.phone.app.model.state.toVideoSource
import net.lantetix.phone.app.view.activity.ProgramInfoActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoMoodViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.common.etprovider.IMember
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.state.ShowMsgTextFieldState
import net.lantetix.phone.compose.state.rememberCommentBoardState
import net.lantetix.phone.compose.state.rememberPlayerAnalyticsState
import net.lantetix.phone.compose.state.rememberPlayerErrorState
import app.video.compose2.onPlayerError
import net.lantetix.phone.compose.state.rememberVideoMoodState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.ui.AppCircularProgressIndicator
import net.lantetix.phone.compose.ui.CommonTextS
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.KeyboardHeightProvider
import net.lantetix.phone.kotlin.extension.getActivity
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper
import net.lantetix.phone.utils.ShareLauncher
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

//// <editor-fold desc="CompositionLocal">

/**
 * IVideoContentListViewModel
 */
@JvmField
val LocalVideoContentListViewModel: ProvidableCompositionLocal<IVideoContentListViewModel> =
    compositionLocalOf { error("No IVideoContentListViewModel provided") }

/**
 * IVideoFrameViewModel
 */
val LocalVideoFrameViewModel: ProvidableCompositionLocal<IVideoFrameViewModel> =
    compositionLocalOf { error("No IVideoFrameViewModel provided") }

/**
 * IHaveReadViewModel
 */
val LocalHaveReadViewModel: ProvidableCompositionLocal<IHaveReadViewModel> =
    compositionLocalOf { error("No IHaveReadViewModel provided") }

/**
 * IHitPvApiModel
 */
val LocalHitPvApiModel: ProvidableCompositionLocal<IHitPvApiModel> =
    compositionLocalOf { error("No IHitPvApiModel provided") }

// </editor-fold>

@Composable
fun VideoContentListScreen(
    videoFrameViewModel: IVideoFrameViewModel,
    videoContentListViewModel: IVideoContentListViewModel,
    haveReadViewModel: IHaveReadViewModel,
    hitPvApiModel: IHitPvApiModel,
    keyboardStateFlow: Flow<KeyboardHeightProvider.KeyboardState>,
) {
    // Taken from Koin rather than passed in, then offered to descendants through
    // LocalVideoMoodViewModel alongside the four parameters.
    val videoMoodViewModel: VideoMoodViewModel = koinViewModel()
    // The list is requested once while the screen stays composed, then the ads after it.
    LaunchedEffect(key1 = Unit) { VideoListRefresher(videoContentListViewModel).refresh() }
    // Every composable below reads its view models from these locals. Reading one outside this
    // provider falls back to the error default declared above and throws.
    CompositionLocalProvider(
        LocalVideoContentListViewModel provides videoContentListViewModel,
        LocalVideoFrameViewModel provides videoFrameViewModel,
        LocalHaveReadViewModel provides haveReadViewModel,
        LocalHitPvApiModel provides hitPvApiModel,
        LocalVideoMoodViewModel provides videoMoodViewModel,
    ) {
        // displayList is observed with an empty-list initial value, so the pager starts with zero
        // pages until the LiveData emits.
        VideoContentList(
            videoContentListViewModel.displayList.observeAsState(emptyList()),
            keyboardStateFlow
        )
    }
}

/**
 * Paging variant of the screen. It provides the same locals, but pages come from a PagingData
 * flow, and the first request is made by ExtraDataRequester rather than VideoListRefresher.
 */
@Composable
fun VideoContentListScreenWithPaging(
    dataFlow: Flow<PagingData<VideoContentListState>>,
    videoFrameViewModel: IVideoFrameViewModel,
    videoContentListViewModel: IVideoContentListViewModel,
    haveReadViewModel: IHaveReadViewModel,
    hitPvApiModel: IHitPvApiModel,
    keyboardStateFlow: Flow<KeyboardHeightProvider.KeyboardState>,
) {
    val videoMoodViewModel: VideoMoodViewModel = koinViewModel()
    // The ExtraDataRequester instance itself serves as the suspend effect block. Because the key
    // is Unit, it runs once on entering composition and is not restarted by recomposition.
    LaunchedEffect(key1 = Unit, block = ExtraDataRequester(videoContentListViewModel))
    CompositionLocalProvider(
        LocalVideoContentListViewModel provides videoContentListViewModel,
        LocalVideoFrameViewModel provides videoFrameViewModel,
        LocalHaveReadViewModel provides haveReadViewModel,
        LocalHitPvApiModel provides hitPvApiModel,
        LocalVideoMoodViewModel provides videoMoodViewModel,
    ) {
        // LazyPagingItems supplies itemCount and get() to the pager. Each get() call also notifies
        // Paging of the access, which can trigger loading of nearby pages.
        VideoContentListWithPaging(dataFlow.collectAsLazyPagingItems(), keyboardStateFlow)
    }
}

/**
 * List host for the LiveData path. It wires orientation, pager, login, comment-board and analytics
 * state, then lays out the pager, the portrait bottom bar and a loading spinner inside the comment
 * bottom sheet.
 */
@Composable
internal fun VideoContentList(
    listState: State<List<VideoContentListState>>,
    keyboardStateFlow: Flow<KeyboardHeightProvider.KeyboardState>,
    modifier: Modifier = Modifier,
) {
    val videoContentListViewModel = LocalVideoContentListViewModel.current
    val videoFrameViewModel = LocalVideoFrameViewModel.current

    val isLandscapeState = videoFrameViewModel.isLandscape.observeAsState(false)
    // rememberPagerState keeps the initialPage from its first composition only. A later emission
    // of defaultPosition therefore does not move an existing pager, and a null value falls back to
    // page 0.
    val defaultPosition = videoContentListViewModel.defaultPosition.observeAsState(0).value
    // pageCount is a lambda that reads listState, so the page count follows list changes without
    // recreating the pager state.
    val pagerState = rememberPagerState(
        initialPage = defaultPosition ?: 0,
        pageCount = { listState.value.size }
    )
    // Defaults to true, so adult tips count as enabled until the view model emits a value.
    val shouldShowAdultTipsState = videoContentListViewModel.shouldShowAdultTips.observeAsState(true)
    val isLoading = videoContentListViewModel.isLoading.observeAsState(false)

    val context = LocalContext.current
    // Each tracker event from the player is routed to logGaTrackerEvent, using the context
    // captured here.
    val playerAnalyticsState: PlayerAnalyticsState = rememberPlayerAnalyticsState { trackerInfo ->
        logGaTrackerEvent(context, trackerInfo)
    }

    val member: IMember = koinInject<IEtMemberX>()
    // Starts from member.isLogin() at first composition and then follows loginStateChanged.
    val loginState = videoContentListViewModel.loginStateChanged.observeAsState(member.isLogin())
    // Combines keyboard state (starting as Close), login state and reply target. The single
    // instance returned here is shared by the sheet, the pager, every page and the bottom bar.
    val commentBoardState = rememberCommentBoardState(
        keyboardStateFlow.collectAsState(KeyboardHeightProvider.KeyboardState.Close),
        loginState,
        videoContentListViewModel.replyTargetLiveData.observeAsState()
    )

    // One handler is shared by the bottom sheet and all pages, so every overlay event reaches
    // handleVideoOverlayClickEvent with this screen's context and view models.
    val onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = { overlayClickEvent ->
        handleVideoOverlayClickEvent(
            context = context,
            videoContentListViewModel = videoContentListViewModel,
            videoFrameViewModel = videoFrameViewModel,
            overlayClickEvent = overlayClickEvent
        )
    }

    // The bottom sheet receives the board state and the click handler, and wraps the list content
    // passed as the trailing lambda.
    CommentBottomSheetP(
        commentBoardState,
        modifier.fillMaxSize(),
        onVideoOverlayClick
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives the pager all the height the BottomBar leaves over.
                VideoVerticalPager(
                    listState = listState,
                    isLandscape = isLandscapeState,
                    pagerState = pagerState,
                    commentBoardState = commentBoardState,
                    shouldShowAdultTipsState = shouldShowAdultTipsState,
                    playerAnalyticsState = playerAnalyticsState,
                    modifier = Modifier.weight(1f),
                    onVideoOverlayClick = onVideoOverlayClick
                )
                // The comment bar exists only in portrait. In landscape, comments open through
                // SideSheetLandscape inside the page instead.
                if (!isLandscapeState.value) {
                    BottomBar(
                        state = listState.value.getOrNull(pagerState.currentPage),
                        commentBoardState = commentBoardState
                    )
                }
            }
            // Placed after the Column in the Box, so the spinner is drawn over both the pager and
            // the bar.
            if (isLoading.value) {
                AppCircularProgressIndicator()
            }
        }
    }
    // Uses whatever orientation holds when the screen first enters composition. Later orientation
    // changes are handled by CloseCommentPageEffect inside the pager.
    LaunchedEffect(key1 = Unit) {
        // always collapse CommentBoard while first launch
        commentBoardState.collapse(isLandscapeState.value)
    }
}

/**
 * Paging counterpart of VideoContentList. The page count and the bottom-bar item come from
 * LazyPagingItems, and no loading spinner is drawn over the list.
 */
@Composable
internal fun VideoContentListWithPaging(
    lazyPagingItems: LazyPagingItems<VideoContentListState>,
    keyboardStateFlow: Flow<KeyboardHeightProvider.KeyboardState>,
    modifier: Modifier = Modifier,
) {
    val videoContentListViewModel = LocalVideoContentListViewModel.current
    val videoFrameViewModel = LocalVideoFrameViewModel.current

    val isLandscapeState = videoFrameViewModel.isLandscape.observeAsState(false)
    val defaultPosition = videoContentListViewModel.defaultPosition.observeAsState(0).value
    // pageCount follows itemCount, which grows as Paging appends pages, so the pager gains pages
    // without new state.
    val pagerState = rememberPagerState(
        initialPage = defaultPosition ?: 0,
        pageCount = { lazyPagingItems.itemCount }
    )
    val shouldShowAdultTipsState = videoContentListViewModel.shouldShowAdultTips.observeAsState(true)

    val context = LocalContext.current
    val playerAnalyticsState: PlayerAnalyticsState = rememberPlayerAnalyticsState { trackerInfo ->
        logGaTrackerEvent(context, trackerInfo)
    }

    val member: IMember = koinInject<IEtMemberX>()
    val loginState = videoContentListViewModel.loginStateChanged.observeAsState(member.isLogin())
    val commentBoardState = rememberCommentBoardState(
        keyboardStateFlow.collectAsState(KeyboardHeightProvider.KeyboardState.Close),
        loginState,
        videoContentListViewModel.replyTargetLiveData.observeAsState()
    )

    val onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = { overlayClickEvent ->
        handleVideoOverlayClickEvent(
            context = context,
            videoContentListViewModel = videoContentListViewModel,
            videoFrameViewModel = videoFrameViewModel,
            overlayClickEvent = overlayClickEvent
        )
    }

    CommentBottomSheetP(
        commentBoardState,
        modifier.fillMaxSize(),
        onVideoOverlayClick,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            VideoVerticalPagerWithPaging(
                lazyPagingItems = lazyPagingItems,
                isLandscape = isLandscapeState,
                pagerState = pagerState,
                commentBoardState = commentBoardState,
                shouldShowAdultTipsState = shouldShowAdultTipsState,
                playerAnalyticsState = playerAnalyticsState,
                modifier = Modifier.weight(1f),
                onVideoOverlayClick = onVideoOverlayClick
            )
            if (!isLandscapeState.value) {
                BottomBar(
                    state = lazyPagingItems.getOrNull(pagerState.currentPage),
                    commentBoardState = commentBoardState
                )
            }
        }
    }
    // Runs once on entry with the orientation current at that moment. After that,
    // CloseCommentPageEffect in the pager takes over.
    LaunchedEffect(key1 = Unit) {
        // always collapse CommentBoard while first launch
        commentBoardState.collapse(isLandscapeState.value)
    }
}

/**
 * Pager over a plain list. It locks swiping while landscape info or comments are open, shows the
 * gesture hint, renders VideoPage for VideoContent items only, and reports the current page to the
 * view model.
 */
@Composable
fun VideoVerticalPager(
    listState: State<List<VideoContentListState>>,
    isLandscape: State<Boolean>,
    pagerState: PagerState,
    commentBoardState: CommentBoardState,
    shouldShowAdultTipsState: State<Boolean>,
    playerAnalyticsState: PlayerAnalyticsState,
    modifier: Modifier = Modifier,
    onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = {}
) {
    val context = LocalContext.current
    val etPreference = koinInject<IEtPreference>()
    val videoContentListViewModel = LocalVideoContentListViewModel.current
    // A single flag for the whole pager. Each VideoPage receives it as isVideoInfoExpandedL, so
    // any page can lock pager scrolling through it.
    val isVideoInfoExpanded = remember { mutableStateOf(false) }
    val isUserScrollLocked = remember {
        derivedStateOf {
            // Scrolling is locked only in landscape. For example, landscape with comments expanded
            // locks the pager, while portrait with comments expanded still allows swiping.
            isLandscape.value && (isVideoInfoExpanded.value || commentBoardState.isExpanded)
        }
    }
    // Coroutines for page click events run in this scope and are cancelled when the pager leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Created once per pager, and the same instances of both records are handed to every
    // VideoPage.
    val ga4ScreenRecord = remember { Ga4ScreenRecord(0L, 0) }
    val dmpVideoItemRecord = remember { DmpVideoItemRecord(0L, 0) }

    CloseCommentPageEffect(isLandscape, commentBoardState)
    // Keyed on list size, so the hint check reruns when items arrive. showVideoGestureToast stops
    // it from firing again once its preference flag is set.
    LaunchedEffect(key1 = listState.value.size) {
        showVideoGestureToast(context, listState.value.size, etPreference)
    }

    // beyondViewportPageCount = 1 keeps one extra page composed on each side of the visible one.
    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 1,
        userScrollEnabled = !isUserScrollLocked.value,
        key = { index -> "$index-${listState.value.getOrNull(index)?.hashCode()}" }
    ) { page ->
        val videoContent = listState.value.getOrNull(page) as? VideoContentListState.VideoContent
        if (videoContent != null) {
            VideoPage(
                index = page,
                videoContent = videoContent,
                isLandscape = isLandscape,
                shouldShowAdultTipsState = shouldShowAdultTipsState,
                pagerState = pagerState,
                isVideoInfoExpandedL = isVideoInfoExpanded,
                commentBoardState = commentBoardState,
                ga4ScreenRecord = ga4ScreenRecord,
                dmpVideoItemRecord = dmpVideoItemRecord,
                playerAnalyticsState = playerAnalyticsState,
                modifier = Modifier.fillMaxSize(),
                onVideoOverlayClick = { event ->
                    coroutineScope.launch {
                        // The event is invoked inside a coroutine launched in the pager's scope
                        // rather than directly from the click.
                        onVideoOverlayClick.invoke(event)
                    }
                }
            )
        }
    }
    // forward the selected page to viewModel
    LaunchedEffect(key1 = pagerState) {
        // snapshotFlow emits the starting page and then each change of currentPage. The second
        // argument flags ads: moving to page 3 where item 3 is an Ad calls setCurrentPosition(3,
        // true).
        snapshotFlow { pagerState.currentPage }.collect { page ->
            videoContentListViewModel.setCurrentPosition(page, listState.value.getOrNull(page) is VideoContentListState.Ad)
        }
    }
}

/**
 * Paging counterpart of VideoVerticalPager. It has the same scroll lock, page rendering and
 * position reporting, with items read through the LazyPagingItems getOrNull.
 */
@Composable
fun VideoVerticalPagerWithPaging(
    lazyPagingItems: LazyPagingItems<VideoContentListState>,
    isLandscape: State<Boolean>,
    pagerState: PagerState,
    commentBoardState: CommentBoardState,
    shouldShowAdultTipsState: State<Boolean>,
    playerAnalyticsState: PlayerAnalyticsState,
    modifier: Modifier = Modifier,
    onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = {}
) {
    val context = LocalContext.current
    val etPreference = koinInject<IEtPreference>()
    val videoContentListViewModel = LocalVideoContentListViewModel.current
    val isVideoInfoExpanded = remember { mutableStateOf(false) }
    val isUserScrollLocked = remember {
        derivedStateOf {
            isLandscape.value && (isVideoInfoExpanded.value || commentBoardState.isExpanded)
        }
    }
    val ga4ScreenRecord = remember { Ga4ScreenRecord(0L, 0) }
    val dmpVideoItemRecord = remember { DmpVideoItemRecord(0L, 0) }
    val coroutineScope = rememberCoroutineScope()

    CloseCommentPageEffect(isLandscape, commentBoardState)
    // itemCount rises as pages load, so a first load of one item shows no hint, and a later load
    // bringing the count above 1 can show it.
    LaunchedEffect(key1 = lazyPagingItems.itemCount) {
        showVideoGestureToast(context, lazyPagingItems.itemCount, etPreference)
    }

    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 1,
        userScrollEnabled = !isUserScrollLocked.value,
        key = { index -> "$index-${lazyPagingItems.getOrNull(index)?.hashCode()}" }
    ) { page ->
        val videoContent = lazyPagingItems.getOrNull(page) as? VideoContentListState.VideoContent
        if (videoContent != null) {
            VideoPage(
                index = page,
                videoContent = videoContent,
                isLandscape = isLandscape,
                shouldShowAdultTipsState = shouldShowAdultTipsState,
                pagerState = pagerState,
                isVideoInfoExpandedL = isVideoInfoExpanded,
                commentBoardState = commentBoardState,
                ga4ScreenRecord = ga4ScreenRecord,
                dmpVideoItemRecord = dmpVideoItemRecord,
                playerAnalyticsState = playerAnalyticsState,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                onVideoOverlayClick = { event ->
                    coroutineScope.launch {
                        onVideoOverlayClick.invoke(event)
                    }
                }
            )
        }
    }
    // forward the selected page to viewModel
    LaunchedEffect(key1 = pagerState) {
        // Each change of currentPage is forwarded with an ad flag. A page index at or past
        // itemCount gives null, so the flag becomes false.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            videoContentListViewModel.setCurrentPosition(page, lazyPagingItems.getOrNull(page) is VideoContentListState.Ad)
        }
    }
}

/**
 * One pager page. It tracks whether it is the current page, shows the content screen and, in
 * landscape, a side sheet and a comment text field, and runs the page's comment-reset and
 * analytics effects.
 */
@Composable
fun VideoPage(
    index: Int,
    videoContent: VideoContentListState.VideoContent,
    isLandscape: State<Boolean>,
    shouldShowAdultTipsState: State<Boolean>,
    pagerState: PagerState,
    isVideoInfoExpandedL: MutableState<Boolean>,
    commentBoardState: CommentBoardState,
    ga4ScreenRecord: Ga4ScreenRecord,
    dmpVideoItemRecord: DmpVideoItemRecord,
    playerAnalyticsState: PlayerAnalyticsState,
    modifier: Modifier = Modifier,
    onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = {}
) {
    // Holds whether this page is the pager's current page. It is written only by the effect
    // further down and passed on as isFocused.
    val isVideoInfoExpanded = remember { mutableStateOf(false) }
    // Starts true and reaches VideoContentScreen as isCleanModeL, where CleanModeLEffect rewrites
    // it based on focus, orientation and playback.
    val shouldShowTips = remember { mutableStateOf(true) }
    // rememberUpdatedState keeps the derivation below current if this slot receives a video with a
    // different isAdult, because the derivedStateOf lambda is remembered only once.
    val isAdult = rememberUpdatedState(videoContent.videoData.isAdult)
    val showTips = remember {
        derivedStateOf {
            // Tips show only when both hold. Tips enabled with isAdult true gives true, and either
            // value being false hides the overlay.
            shouldShowAdultTipsState.value && isAdult.value
        }
    }

    // Local to this page. ShowCommentMsgTextFieldEffect in the landscape comment sheet can open
    // it, and the text field or any comment-sheet event closes it.
    val msgState = remember {
        mutableStateOf<ShowMsgTextFieldState>(
            ShowMsgTextFieldState.Close
        )
    }
    val context = LocalContext.current
    // Remembered once per page. It is null when the context does not resolve to a
    // FragmentActivity.
    val ga4VideoContentListHelper: Ga4VideoContentListHelper? = remember {
        (context.getActivity() as? FragmentActivity)?.let { Ga4VideoContentListHelper(it) }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top
        ) {
            VideoContentScreen(
                videoContent = videoContent,
                isFocused = isVideoInfoExpanded,
                isLandscape = isLandscape,
                showAdultOverlay = showTips,
                isVideoInfoExpandedL = isVideoInfoExpandedL,
                commentBoardState = commentBoardState,
                isCleanModeL = shouldShowTips,
                playerAnalyticsState = playerAnalyticsState,
                modifier = Modifier.weight(1f),
                onVideoOverlayClick = onVideoOverlayClick
            )
            if (isVideoInfoExpanded.value && isLandscape.value) {
                // Shown only for the focused page in landscape, splitting the row equally with the
                // content. The shared isVideoInfoExpandedL is passed as its isCleanModeL, so
                // closing the info sheet also releases the pager scroll lock.
                SideSheetLandscape(
                    content = videoContent,
                    isCleanModeL = isVideoInfoExpandedL,
                    commentBoardState = commentBoardState,
                    msgTextFieldState = msgState,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    onVideoOverlayClick = onVideoOverlayClick
                )
            }
        }
        // The comment text field floats over the row, only in landscape and only while this page's
        // message state is Open.
        if (isLandscape.value &&
            msgState.value is ShowMsgTextFieldState.Open
        ) {
            // Remembered so the same closing lambda is reused across recompositions.
            val closeMsgTextField: () -> Unit = remember {
                { msgState.value = ShowMsgTextFieldState.Close }
            }
            CommentTextField(
                commentBoardState,
                Modifier.offset {
                    // The offset lambda reads keyboardHeight during placement, so keyboard height
                    // changes reposition the field without recomposing it.
                    IntOffset(
                        x = 0,
                        y = commentBoardState.keyboardState.value.keyboardHeight
                    )
                },
                onClick = { closeMsgTextField() },
                onTextChange = { comment ->
                    onVideoOverlayClick(
                        VideoOverlayClickEvent.SendMessage(comment)
                    )
                    closeMsgTextField()
                }
            )
        }
    }
    // Re-keyed on currentPage, so focus follows the pager. With index 3, the page gains focus when
    // currentPage becomes 3 and loses it when currentPage moves to 4.
    LaunchedEffect(key1 = index, key2 = pagerState.currentPage) {
        isVideoInfoExpanded.value = pagerState.currentPage == index
    }
    // The reset effect is composed only while this page is focused, so its LiveData observer lives
    // only on the current page and is disposed when focus leaves.
    if (isVideoInfoExpanded.value) {
        ResetCommentInputMsgEffect(commentBoardState = commentBoardState)
    }
    val videoContentListViewModel = LocalVideoContentListViewModel.current
    val videoFrameViewModel = LocalVideoFrameViewModel.current
    val hitPvApiModel = LocalHitPvApiModel.current
    // All three view models come from the locals provided by the screen entry points. The nullable
    // helper from above is passed through unchanged.
    SendVideoPageAnalyticEffect(
        isFocused = isVideoInfoExpanded,
        isLandscape = isLandscape,
        videoContent = videoContent,
        ga4ScreenRecord = ga4ScreenRecord,
        dmpVideoItemRecord = dmpVideoItemRecord,
        viewModel = videoContentListViewModel,
        videoFrameViewModel = videoFrameViewModel,
        playerAnalyticsState = playerAnalyticsState,
        hitPvApiModel = hitPvApiModel,
        helper = ga4VideoContentListHelper
    )
}

/**
 * Builds one video's player and overlay. It decides whether the player is hidden from focus,
 * errors, adult overlay and live timing, starts the read, live-timer, mood and comment-count
 * effects, and shows a spinner flag around overlay events.
 */
@Composable
fun VideoContentScreen(
    videoContent: VideoContentListState.VideoContent,
    isFocused: State<Boolean>,
    isLandscape: State<Boolean>,
    showAdultOverlay: State<Boolean>,
    isVideoInfoExpandedL: MutableState<Boolean>,
    commentBoardState: CommentBoardState,
    isCleanModeL: MutableState<Boolean>,
    playerAnalyticsState: PlayerAnalyticsState,
    modifier: Modifier = Modifier,
    onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = {}
) {
    val activity = LocalContext.current.getActivity() as? FragmentActivity
    val ga4VideoContentListHelper: Ga4VideoContentListHelper? =
        activity?.let { Ga4VideoContentListHelper(it) }

    // Keyed by video id and program type. The callback unlocks the comment board by setting
    // lockState to false.
    val moodState = rememberVideoMoodState(
        videoContent.id,
        videoContent.videoData.programType
    ) {
        commentBoardState.lockState.value = false
    }
    val videoContentListViewModel: IVideoContentListViewModel = LocalVideoContentListViewModel.current
    val haveReadViewModel: IHaveReadViewModel = LocalHaveReadViewModel.current

    // Starts in Progress and is shared by the player (as progressState) and the overlay (as
    // progressUiState).
    val playerUiState = remember {
        mutableStateOf(PlayerUiState.Progress())
    }

    val coroutineScope = rememberCoroutineScope()

    // Each player error is forwarded to the view model inside a coroutine, together with the video
    // data it belongs to.
    val playerErrorState = rememberPlayerErrorState { error ->
        coroutineScope.launch {
            videoContentListViewModel.onPlayerError(videoContent.videoData, error)
        }
    }

    val isPlayerVisible = remember {
        mutableStateOf(false)
    }

    // Starts at BeforeBufferTime, which keeps the player hidden until the focused-page logic below
    // moves it on.
    val liveTimerState = remember {
        mutableStateOf<LiveTimerState>(LiveTimerState.BeforeBufferTime)
    }

    // hide player while showing adult overlay, on error, or before the live buffer time
    val shouldHidePlayer = remember {
        // Unfocused pages are hidden too. A focused non-live page with no error and no adult
        // overlay is set to Start below and becomes visible.
        derivedStateOf {
            !isFocused.value || !playerErrorState.hasNoError() || showAdultOverlay.value ||
                liveTimerState.value == LiveTimerState.BeforeBufferTime
        }
    }

    // Keyed on videoData's hashCode, so the source is rebuilt only when that hash changes, not on
    // every recomposition.
    val source = remember(videoContent.videoData.hashCode()) {
        videoContent.videoData.toVideoSource()
    }
    val isLoading = remember { mutableStateOf(false) }
    // The exact inverse of shouldHidePlayer, handed to the overlay as its own state.
    val canPlay = remember { derivedStateOf { !shouldHidePlayer.value } }

    val isFocusedValue = isFocused.value
    // Restarts whenever focus flips, so HaveReadSaveEffect receives both the gain and the loss of
    // focus, using the value captured at launch.
    LaunchedEffect(key1 = isFocusedValue) {
        HaveReadSaveEffect(isFocusedValue, videoContent, haveReadViewModel, videoContentListViewModel)
    }
    if (isFocused.value) {
        // Focused live sources wait for LiveTimerEffect to advance the timer. Focused non-live
        // sources are set to Start during composition, which removes the BeforeBufferTime term at
        // once.
        if (source.isLive()) {
            LiveTimerEffect(
                source,
                isFocused,
                liveTimerState,
                playerErrorState
            )
        } else {
            liveTimerState.value = LiveTimerState.Start
        }
    }
    // The mood count is set up only when the video data reports mood support. The effect also
    // receives the focus flag and the board's lock state.
    if (videoContent.videoData.isMoodSupported()) {
        moodState.SetupMoodCountEffect(
            videoContent.videoData.id,
            videoContent.videoData.programType,
            isFocused,
            commentBoardState.lockState,
        )
    }
    // Comment counts are fetched only when the video data reports comment support, with the focus
    // flag passed along.
    if (videoContent.videoData.isCommentSupported()) {
        GetCommentCountEffect(
            videoContent.videoData.id,
            videoContent.videoData.programType,
            commentBoardState,
            isFocused
        )
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // autoPlay follows focus, so only the current page starts playback by itself.
        // CleanModeLEffect sits inside the content lambda because it needs the playerState that
        // lambda provides.
        VideoPlayerScreen(
            videoSource = source,
            videoSize = VideoSize(
                videoContent.videoData.imgAspectRatioWidth,
                videoContent.videoData.imgAspectRatioHeight
            ),
            modifier = Modifier.fillMaxSize(),
            videoVisible = !shouldHidePlayer.value,
            autoPlay = isFocused.value,
            analyticsState = playerAnalyticsState,
            playingState = isPlayerVisible,
            progressState = playerUiState,
            errorState = playerErrorState
        ) { playerState ->
            CleanModeLEffect(
                isCleanModeL = isCleanModeL,
                isFocused = isFocused,
                isLandscape = isLandscape,
                isPlayWhenReadyState = playerState.isPlayWhenReadyState,
                isVideoInfoExpandedL = isVideoInfoExpandedL,
                playerErrorState = playerErrorState,
            )
            // Overlay events are launched in this composable's scope, and isLoading is set true
            // before the handler call and false after it.
            VideoPlayerControllerOverlay(
                videoContent = videoContent,
                playerState = playerState,
                isLandscape = isLandscape,
                canPlay = canPlay,
                showAdultOverlay = showAdultOverlay,
                isFocused = isFocused,
                isVideoInfoExpandedL = isVideoInfoExpandedL,
                commentBoardState = commentBoardState,
                isCleanModeL = isCleanModeL,
                playerErrorState = playerErrorState,
                progressUiState = playerUiState,
                playerAnalyticsState = playerAnalyticsState,
                videoMoodState = moodState,
                modifier = Modifier.fillMaxSize(),
                onEvent = { event ->
                    coroutineScope.launch {
                        isLoading.value = true
                        onVideoOverlayClick(event)
                        isLoading.value = false
                    }
                },
            )
        }
        // Placed after the player in the Box, so it is drawn over the player when the flag is set.
        if (isLoading.value) {
            AppCircularProgressIndicator()
        }
    }
}

/**
 * Keeps the landscape clean-mode flag in step with focus, orientation, play-when-ready and errors.
 * It also clears the shared landscape info flag when the focused page returns to portrait.
 */
@Composable
fun CleanModeLEffect(
    isCleanModeL: MutableState<Boolean>,
    isFocused: State<Boolean>,
    isLandscape: State<Boolean>,
    isPlayWhenReadyState: State<Boolean>,
    isVideoInfoExpandedL: MutableState<Boolean>,
    playerErrorState: PlayerErrorState,
) {
    // On an orientation change while focused in landscape, clean mode copies play-when-ready: a
    // playing video gives true, a paused one gives false.
    LaunchedEffect(key1 = isLandscape.value) {
        if (isFocused.value && isLandscape.value) {
            isCleanModeL.value = isPlayWhenReadyState.value
        }
    }
    // Losing focus, or gaining it while in portrait, turns clean mode off.
    LaunchedEffect(key1 = isFocused.value) {
        if (!isFocused.value || !isLandscape.value) {
            isCleanModeL.value = false
        }
    }
    // Rotating the focused page back to portrait closes the shared info flag, which also releases
    // the pager's scroll lock.
    LaunchedEffect(key1 = isLandscape.value) {
        if (isFocused.value && !isLandscape.value) {
            isVideoInfoExpandedL.value = false
        }
    }
    // These effects run once each time their condition enters composition. Playback becoming ready
    // with clean mode off turns it on, and a later player error turns it off.
    if (isFocused.value && isLandscape.value) {
        if (!isCleanModeL.value && isPlayWhenReadyState.value) {
            LaunchedEffect(key1 = Unit) {
                isCleanModeL.value = true
            }
        }
        if (!playerErrorState.hasNoError()) {
            LaunchedEffect(key1 = Unit) {
                isCleanModeL.value = false
            }
        }
    }
}

/**
 * Clears the typed comment text when the board collapses, and whenever the view model's
 * clearEnterComment LiveData emits.
 */
@Composable
fun ResetCommentInputMsgEffect(commentBoardState: CommentBoardState) {
    // The list view model is read as an ICommentFrameViewModel, so it must implement that
    // interface for this assignment to compile.
    val commentFrameViewModel: ICommentFrameViewModel = LocalVideoContentListViewModel.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val resetInputMsg: () -> Unit = {
        commentBoardState.resetCommentText()
    }
    // Also runs on entry, so a board that is already collapsed clears its text as soon as this
    // effect is composed.
    LaunchedEffect(key1 = commentBoardState.isExpanded) {
        if (!commentBoardState.isExpanded) {
            resetInputMsg()
        }
    }
    // The observer is tied to the lifecycle owner and removed on dispose. If clearEnterComment
    // already holds a value, LiveData delivers it on subscription, which resets the text
    // immediately.
    DisposableEffect(key1 = Unit) {
        val observer = Observer<Any?> { resetInputMsg() }
        commentFrameViewModel.clearEnterComment.observe(lifecycleOwner, observer)
        onDispose {
            commentFrameViewModel.clearEnterComment.removeObserver(observer)
        }
    }
}

/**
 * Collapses the comment board when orientation changes, and when a landscape request arrives that
 * differs from the current orientation.
 */
@Composable
fun CloseCommentPageEffect(
    isLandscape: State<Boolean>,
    commentBoardState: CommentBoardState,
) {
    val videoFrameViewModel = LocalVideoFrameViewModel.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on orientation, so it runs on entry and again after every rotation, passing the new
    // orientation to collapse.
    LaunchedEffect(key1 = isLandscape.value) {
        commentBoardState.collapse(isLandscape.value)
    }
    DisposableEffect(key1 = Unit) {
        // A request equal to the current orientation leaves the board alone. A differing request
        // collapses it using the orientation that still holds at that moment.
        val observer = Observer<Boolean> { requestLandscape ->
            if (requestLandscape != isLandscape.value) {
                commentBoardState.collapse(isLandscape.value)
            }
        }
        videoFrameViewModel.requestLandscape.observe(lifecycleOwner, observer)
        onDispose {
            videoFrameViewModel.requestLandscape.removeObserver(observer)
        }
    }
}

/**
 * Runs the page's analytics: it resets player analytics, tracks page views and records DMP data,
 * each restarting with the focus flag.
 */
@Composable
fun SendVideoPageAnalyticEffect(
    isFocused: State<Boolean>,
    isLandscape: State<Boolean>,
    videoContent: VideoContentListState.VideoContent,
    ga4ScreenRecord: Ga4ScreenRecord,
    dmpVideoItemRecord: DmpVideoItemRecord,
    viewModel: IVideoContentListViewModel,
    videoFrameViewModel: IVideoFrameViewModel?,
    playerAnalyticsState: PlayerAnalyticsState,
    hitPvApiModel: IHitPvApiModel,
    helper: Ga4VideoContentListHelper?
) {
    // Resets player analytics for this video when it gains focus, and again if it rotates while
    // focused.
    LaunchedEffect(key1 = isFocused.value, key2 = isLandscape.value) {
        if (isFocused.value) {
            playerAnalyticsState.reset(videoContent.videoData.id, videoContent.videoData.programType)
        }
    }
    LaunchedEffect(key1 = isFocused.value) {
        // The tracker object is invoked as a function. It receives the focus State itself rather
        // than a snapshot, and is restarted on every focus change.
        VideoContentPvTracker(isFocused, videoContent, ga4ScreenRecord, helper, viewModel, hitPvApiModel)()
    }
    // Also restarts when playUrl changes, and is skipped entirely when no frame view model was
    // passed.
    LaunchedEffect(key1 = isFocused.value, key2 = videoContent.videoData.playUrl) {
        videoFrameViewModel?.let {
            DmpRecordEffect(videoContent, dmpVideoItemRecord, isFocused, it, playerAnalyticsState)()
        }
    }
}

/**
 * Fades a comment-entry button in and out for the pager's current item and opens the comment board
 * on click.
 */
@Composable
internal fun BottomBar(
    state: VideoContentListState?,
    commentBoardState: CommentBoardState,
    modifier: Modifier = Modifier
) {
    val activity = LocalContext.current.getActivity() as? FragmentActivity
    val ga4VideoContentListHelper: Ga4VideoContentListHelper? =
        activity?.let { Ga4VideoContentListHelper(it) }
    val videoData = (state as? VideoContentListState.VideoContent)?.videoData
    // Lets the click lambda read the latest item even if an older lambda instance is still
    // attached to the modifier.
    val videoDataState = rememberUpdatedState(videoData)
    // Only VideoContent items whose data supports comments, and only while the board also reports
    // support, show the bar. Ads and null give false.
    val shouldShowBar = videoData != null && videoData.isCommentSupported() &&
        commentBoardState.isCommentSupported

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            visible = shouldShowBar,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CommentButtonP(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Logs a comment action for the current video, then expands the board with
                        // that video's comment target.
                        videoDataState.value?.let {
                            ga4VideoContentListHelper?.logEvent(
                                it.id,
                                it.programType,
                                it.title,
                                it.programName,
                                GaAction.Comment(true)
                            )
                            commentBoardState.expand(false, it.toCommentTarget())
                        }
                    }
            )
        }
    }
}

/**
 * A black strip with hint text. Callers add width and click handling through the modifier.
 */
@Composable
internal fun CommentButtonP(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(Color.Black)
            .padding(horizontal = CommonMargin.m4),
        contentAlignment = Alignment.CenterStart
    ) {
        CommonTextS(
            stringResource(R.string.enter_comment_view_enter_hint),
            color = colorResource(R.color.force_brand_light)
        )
    }
}

/**
 * Chooses what fills the landscape side sheet: the video info sheet, or the comment sheet when the
 * board is expanded.
 */
@Composable
internal fun SideSheetLandscape(
    content: VideoContentListState.VideoContent,
    isCleanModeL: MutableState<Boolean>,
    commentBoardState: CommentBoardState,
    msgTextFieldState: MutableState<ShowMsgTextFieldState>,
    modifier: Modifier = Modifier,
    onVideoOverlayClick: (VideoOverlayClickEvent) -> Unit = {}
) {
    // The board state is read once for this composition and reused by both branches.
    val boardState = commentBoardState.boardStateL.value
    // The info sheet takes precedence. While this flag is true, the comment sheet stays hidden
    // even if the board is expanded, and closing the info sheet clears the flag.
    if (isCleanModeL.value) {
        VideoInfoSheet(
            content,
            modifier = modifier,
            onEvent = onVideoOverlayClick,
            onClose = { isCleanModeL.value = false }
        )
    } else if (boardState is CommentBoardState.BoardState.Expanded) {
        // Every comment-sheet event first closes the page's message field and then reaches the
        // handler. Closing the sheet collapses the board with true.
        VideoCommentSheet(
            boardState,
            commentBoardState,
            true,
            modifier,
            { event ->
                msgTextFieldState.value = ShowMsgTextFieldState.Close
                onVideoOverlayClick(event)
            },
            { commentBoardState.collapse(true) },
        )
        // Composed only together with the comment sheet, so the message field can open only while
        // comments are shown.
        ShowCommentMsgTextFieldEffect(msgTextFieldState)
    }
}

/**
 * Returns null instead of throwing for indices at or past the end. With itemCount 10, index 9
 * calls get(9) and index 10 gives null.
 */
private fun LazyPagingItems<VideoContentListState>.getOrNull(index: Int): VideoContentListState? =
    if (index < itemCount) get(index) else null

/**
 * Shows the swipe hint at most once per stored preference, because the flag is set right after the
 * toast. Lists of 0 or 1 items never trigger it. Count 2 with the flag unset shows the toast and
 * sets the flag.
 */
internal fun showVideoGestureToast(context: Context, count: Int, etPreference: IEtPreference) {
    if (!etPreference.app().videoGestureToast && count > 1) {
        context.showToast(R.string.scroll_read_more)
        etPreference.app().videoGestureToast = true
    }
}

/**
 * A new helper is built for every event, and nothing is logged when the context does not resolve
 * to a FragmentActivity.
 */
internal fun logGaTrackerEvent(
    context: Context,
    trackerInfo: PlayerAnalyticsState.GaTrackerInfo
) {
    val helper = (context.getActivity() as? FragmentActivity)?.let { Ga4VideoContentListHelper(it) }
    helper?.logEvent(
        trackerInfo.videoId,
        trackerInfo.programType,
        trackerInfo.videoTitle,
        trackerInfo.programName,
        trackerInfo.gaAction
    )
}

/**
 * Turns one overlay event into its action, such as a view-model call, navigation, a toast, a
 * share, an upgrade or an ad. The GA helper is null outside a FragmentActivity, and its logs are
 * then skipped.
 */
internal fun handleVideoOverlayClickEvent(
    context: Context,
    videoContentListViewModel: IVideoContentListViewModel,
    videoFrameViewModel: IVideoFrameViewModel,
    overlayClickEvent: VideoOverlayClickEvent
) {
    val fragmentActivity = context.getActivity() as? FragmentActivity
    val helper = fragmentActivity?.let { Ga4VideoContentListHelper(it) }
    when (overlayClickEvent) {
        is VideoOverlayClickEvent.ToolBar -> {
            // Branches on the toolbar event type. Any toolbar event not matched below only shows a
            // developer toast.
            when (val toolBarClickEvent = overlayClickEvent.clickEvent) {
                is VideoToolBarClickEvent.OrientationChanging -> {
                    // Writes requestLandscape, which CloseCommentPageEffect observes, then logs a
                    // full-screen action for the video.
                    videoFrameViewModel.requestLandscape.value = toolBarClickEvent.isLandscape
                    toolBarClickEvent.videoData.let { videoData ->
                        helper?.logEvent(
                            videoData.id,
                            videoData.programType,
                            videoData.title,
                            videoData.programName,
                            GaAction.FullScreen(true)
                        )
                    }
                }
                is VideoToolBarClickEvent.Bookmark -> {
                    // The bookmark is saved through the view model, then logged with the same new
                    // bookmark state.
                    videoContentListViewModel.setVideoBookmark(
                        toolBarClickEvent.videoData.toVideoBean(),
                        toolBarClickEvent.isBookmarked
                    )
                    helper?.logEventVideoBookmark(
                        toolBarClickEvent.isBookmarked,
                        toolBarClickEvent.videoData.id,
                        toolBarClickEvent.videoData.programType,
                        toolBarClickEvent.videoData.title
                    )
                }
                is VideoToolBarClickEvent.Toast -> {
                    context.showToast(toolBarClickEvent.stringRes)
                }
                is VideoToolBarClickEvent.Share -> {
                    // Sharing and its log both sit inside this block, so without a
                    // FragmentActivity neither happens.
                    fragmentActivity?.let { activity ->
                        val videoData = toolBarClickEvent.videoData
                        ShareLauncher.shareTo(
                            activity,
                            videoData.shareLink,
                            videoData.title,
                            EtConst.REQUEST_CODE_TASK_SHARE
                        )
                        helper?.logEvent(
                            videoData.id,
                            videoData.programType,
                            videoData.title,
                            videoData.programName,
                            GaAction.Share
                        )
                    }
                }
                else -> context.showDevToast("其他")
            }
        }
        is VideoOverlayClickEvent.SendMessage -> {
            // The comment text is passed to the view model unchanged.
            videoContentListViewModel.sendComment(overlayClickEvent.comment)
        }
        is VideoOverlayClickEvent.ProgramFollowing -> {
            videoContentListViewModel.setProgramFollowing(
                overlayClickEvent.isFollowing,
                overlayClickEvent.programId,
                overlayClickEvent.favoriteId
            )
            helper?.logEventFollowProgram(
                overlayClickEvent.isFollowing,
                overlayClickEvent.programName
            )
        }
        VideoOverlayClickEvent.Back -> {
            // Back is expressed as a pageAction value for the view model's observers; nothing is
            // finished here.
            videoContentListViewModel.pageAction.value = IVideoContentListViewModel.PageAction.Back
        }
        VideoOverlayClickEvent.Portrait -> {
            // Writes the same requestLandscape LiveData as the orientation toolbar event, always
            // with false.
            videoFrameViewModel.requestLandscape.value = false
        }
        VideoOverlayClickEvent.AllowAdultContent -> {
            videoContentListViewModel.displayAdultRemindDialog()
        }
        is VideoOverlayClickEvent.Tag -> {
            val listEntry = videoContentListViewModel.listEntry
            // If this list already shows this tag's videos, the page finishes instead of stacking
            // another copy. For example, entry TagVideo with tag x and a tapped tag x gives
            // Finish, while any other tag opens a new tag list.
            if (listEntry is VideoContentListEntryBean.TagVideo && listEntry.tag ==
                overlayClickEvent.tag
            ) {
                videoContentListViewModel
                    .pageAction
                    .value = IVideoContentListViewModel.PageAction.Finish
            } else {
                context.startActivityWithoutException(
                    "[handleVideoOverlayClickEvent:Tag]",
                    VideoFrameActivity.newIntent(
                        context,
                        VideoFrameActivity.EntryArgs.TagVideoList(overlayClickEvent.tag)
                    )
                )
            }
        }
        is VideoOverlayClickEvent.Program -> {
            // With forceNavigation set, the same-program check is skipped and ProgramInfoActivity
            // always opens.
            if (!overlayClickEvent.forceNavigation) {
                val listEntry = videoContentListViewModel.listEntry
                if (listEntry is VideoContentListEntryBean.ProgramVideo &&
                    listEntry.programId == overlayClickEvent.programId
                ) {
                    videoContentListViewModel
                        .pageAction
                        .value = IVideoContentListViewModel.PageAction.Finish
                    // The return keeps the activity launch below from running after Finish has
                    // been set.
                    return
                }
            }
            context.startActivityWithoutException(
                "[handleVideoOverlayClickEvent:Program]",
                ProgramInfoActivity.newIntent(
                    context,
                    ProgramInfoActivity.EntryArgs(
                        programId = overlayClickEvent.programId,
                        programName = overlayClickEvent.programName,
                        programImg = overlayClickEvent.programImg,
                        ga4Referrer = Ga4ProgramReferrer.VideoContentList
                    )
                )
            )
        }
        is VideoOverlayClickEvent.EnterLiveRoom -> {
            val listEntry = videoContentListViewModel.listEntry
            val ga4VideoReferrer = videoContentListViewModel.ga4VideoReferrer
            // DMP list name and tab are carried over only when the frame's current page is
            // VideoContentList; otherwise both are null.
            val dmpVideoItem = (videoFrameViewModel.page.value as? IVideoFrameViewModel.Page.VideoContentList)?.dmpVideoItem
            // Opens a live list built from this list's listId and the tapped video, with a
            // referrer wrapping this screen's GA4 video referrer.
            context.startActivityWithoutException(
                "[handleVideoOverlayClickEvent:EnterLiveRoom]",
                VideoFrameActivity.newIntent(
                    context,
                    VideoFrameActivity.EntryArgs.LiveContentList(
                        videoContentListEntry = VideoContentListEntryBean.LiveList(
                            listEntry.listId,
                            overlayClickEvent.video.toVideoBean()
                        ),
                        ga4LiveReferrer = Ga4LiveReferrer.VideoContentList(ga4VideoReferrer),
                        dmpVideoItem = DmpVideoItem(
                            listName = dmpVideoItem?.listName,
                            tab = dmpVideoItem?.tab
                        )
                    )
                )
            )
            helper?.logEventEnterLiveRoom()
        }
        is VideoOverlayClickEvent.UpgradeLastVersion -> {
            // Upgrade runs only inside a FragmentActivity and passes this build's version code.
            fragmentActivity?.let { activity ->
                EtLauncher.upgradeLanteTixApp(
                    activity,
                    BuildConfig.APP_VERSION_CODE,
                    false
                )
            }
        }
        is VideoOverlayClickEvent.AdForward -> {
            // Ad content opens only inside a FragmentActivity, using the event's ad bean.
            fragmentActivity?.let { activity ->
                EtLauncher.showAdContent(
                    activity,
                    overlayClickEvent.adBean
                )
            }
        }
        is VideoOverlayClickEvent.Login -> {
            // The login request is delegated to the view model. Events not matched above fall
            // through to Unit and do nothing.
            videoContentListViewModel.requestLogin()
        }
        else -> Unit
    }
}
