/*
 * Draws the controls and text that sit over a playing video, in either a landscape or a portrait
 * layout. VideoOverlayScreen reads the video's bookmark flow and the program-follow flow from
 * LocalVideoContentListViewModel, then hands them with the incoming states to VideoOverlayScreenL
 * or VideoOverlayScreenP. Every tap becomes a VideoOverlayClickEvent sent through one onEvent
 * callback. The portrait layout also keeps local state: whether the info is expanded, whether the
 * title overflows, and the toolbar size used to place the mood selector. The smaller composables
 * are shared by both layouts and by VideoInfoSheet, which always shows the info expanded on a
 * white background.
 */
package net.lantetix.phone.compose.ui.video

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.player.util.LiveStatusUtils
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.impl.VideoOverlayEventHandler
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.state.VideoToolbarConfig
import net.lantetix.phone.compose.theme.CommonDimens
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.ui.CircularPrefixImage
import net.lantetix.phone.compose.ui.CommonButtonXL
import net.lantetix.phone.compose.ui.CommonButtonXL2Line
import net.lantetix.phone.compose.ui.CommonFontScaleText
import net.lantetix.phone.compose.ui.GradientOverlay
import net.lantetix.phone.compose.ui.ToggleButton
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.compose.ui.clickableWithoutRipple
import net.lantetix.phone.kotlin.extension.getActivity
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper

/**
 * 覆蓋在影片之上的內容
 *
 * @see [VideoOverlayScreenL]
 * @see [VideoOverlayScreenP]
 */
@Composable
fun VideoOverlayScreen(
    videoContent: VideoContentListState.VideoContent,
    playerErrorState: PlayerErrorState,
    playerAnalyticsState: PlayerAnalyticsState,
    commentBoardState: CommentBoardState,
    videoMoodState: VideoMoodState,
    modifier: Modifier = Modifier,
    isLandscape: Boolean = false,
    isAdult: Boolean = false,
    onClose: () -> Unit = {},
    onEvent: (event: VideoOverlayClickEvent) -> Unit = {}
) {
    // collectAsState(false) supplies a value until the flow first emits. The State object itself
    // is passed down, so .value is read inside the chosen layout rather than here.
    val chatRoomState = LocalVideoContentListViewModel.current
        .getVideoBookmarkFavoriteIdFlow(videoContent.videoData.id)
        .collectAsState(false)
    // The initial 0L means not followed, because ProgramInfoRow treats any non-zero id as
    // followed.
    val followingState = LocalVideoContentListViewModel.current
        .getProgramBookmarkFavoritedIdFlow(videoContent.videoData.programId)
        .collectAsState(0L)

    // Landscape receives no player error, analytics or mood state. Only the portrait branch passes
    // those on.
    if (isLandscape) {
        VideoOverlayScreenL(
            videoContent = videoContent,
            modifier = modifier.fillMaxSize(),
            commentBoardState = commentBoardState,
            isFavorite = chatRoomState,
            programFavorite = followingState,
            isAdultFlag = isAdult,
            onEvent = onEvent
        )
    } else {
        // Reserves a strip at the bottom of the portrait overlay that is exactly as tall as the
        // portrait seek bar track.
        val seekBarBottomMargin =
            dimensionResource(id = R.dimen.video_seek_bar_track_height_p)
        // isAdult is passed as VideoOverlayScreenP's isLandscape. When it is true, the portrait
        // layout hides its right toolbar, makes the info non-expandable and never shows the live
        // label or the live room button.
        VideoOverlayScreenP(
            videoContent = videoContent,
            playerErrorState = playerErrorState,
            playerAnalyticsState = playerAnalyticsState,
            commentBoardState = commentBoardState,
            modifier = modifier
                .padding(bottom = seekBarBottomMargin)
                .fillMaxSize(),
            isLandscape = isAdult,
            isFavorite = chatRoomState,
            followingState = followingState,
            videoMoodState = videoMoodState,
            onEvent = onEvent,
            onClose = onClose
        )
    }
}

/**
 * 覆蓋在影片之上的內容 - 長影音 L 板
 *
 * @param videoContent 內容資料
 * @param isLandscape 為 true 時顯示觀看人數、直播標籤並使用直播工具列
 * @param liveStatus 觀看人數
 * @param viewerCount 直播狀態
 * @param commentBoardState 聊天室狀態
 * @param liveBottom 底部聊天室區塊的類型
 * @param isFavorite 影片是否已收藏
 * @param programFavorite 訂閱的Id
 * @param chatroomState 是否開啟聊天室
 * @param onEvent 點擊事件回傳
 */
@Composable
fun VideoOverlayScreenL(
    videoContent: VideoContentListState.VideoContent,
    modifier: Modifier = Modifier,
    isLandscape: Boolean = false,
    liveStatus: State<Int>? = null,
    viewerCount: State<Int>? = null,
    commentBoardState: CommentBoardState? = null,
    liveBottom: State<LiveBottomBox> = remember { mutableStateOf(LiveBottomBox.ChatroomNotReady) },
    isFavorite: State<Boolean> = remember { mutableStateOf(false) },
    programFavorite: State<Long> = remember { mutableStateOf(0L) },
    chatroomState: State<Boolean> = remember { mutableStateOf(true) },
    isAdultFlag: Boolean = false,
    onEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    // Builds the landscape overlay with ConstraintLayout. It holds a top gradient, a packed row of
    // back icon, title and info icon, and the program row beneath it. When isLandscape is set it
    // adds a viewer count and a live label. A toolbar is anchored top or bottom depending on
    // isAdultFlag.
    ConstraintLayout(modifier = modifier) {
        // There is one reference per constrained child. liveStatusOverlayScreen and liveLabel are
        // bound only inside the isLandscape branch.
        val (
            topGradientOverlay,
            backIcon,
            videoTitle,
            infoIcon,
            programInfoRow,
            liveLabel,
            toolBarCallback,
            liveStatusOverlayScreen
        ) = createRefs()

        // Anchored only at the parent top and stretched to full width, with the height taken from
        // Dimens.TopGradientOverlay.
        GradientOverlay(
            colorResource(id = R.color.force_brand_deep),
            listOf(0.5f, 0.0f),
            Modifier
                .constrainAs(topGradientOverlay) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth()
                .height(Dimens.TopGradientOverlay.height)
        )
        // Modifier order matters here. The first padding sits outside the click area as spacing.
        // The backIconEdgeIncreaseSize padding applied after clickableWithUnboundedRipple lies
        // inside it, so the touch target is larger than the drawn icon.
        Image(
            painter = painterResource(id = R.drawable.main_ic_previous_active_with_shadow),
            contentDescription = null,
            modifier = Modifier
                .padding(top = CommonMargin.m1, end = CommonMargin.m2)
                .constrainAs(backIcon) {
                    // Linking both top and bottom to the title centres the icon vertically on the
                    // title line.
                    top.linkTo(videoTitle.top)
                    bottom.linkTo(videoTitle.bottom)
                }
                .clickableWithUnboundedRipple {
                    onEvent(VideoOverlayClickEvent.Back)
                }
                .padding(Dimens.VideoContentListScreen.backIconEdgeIncreaseSize)
                .size(Dimens.VideoContentListScreen.backIconSize)
        )
        // With preferredWrapContent the title takes its natural width, but only up to the space
        // between backIcon.end and infoIcon.start. Together with maxLines 1, a long title is cut
        // instead of pushing the info icon away.
        CommonFontScaleText(
            videoContent.videoData.title,
            Modifier
                .padding(end = CommonMargin.m1)
                .constrainAs(videoTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(backIcon.end)
                    end.linkTo(infoIcon.start)
                    width = Dimension.preferredWrapContent
                }
                .testTag(tag = "VideoTitleL")
                .clickableWithoutRipple {
                    // Tapping the title and tapping the info icon send the same ExpandVideoInfo
                    // event, carrying the whole videoData.
                    onEvent(VideoOverlayClickEvent.ExpandVideoInfo(videoContent.videoData))
                },
            true,
            color = colorResource(id = R.color.force_wh),
            maxLines = 1,
            fontSize = FontSize.m
        )
        Image(
            painter = painterResource(id = R.drawable.main_ic_video_information_xs),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.VideoOverlayScreen.headerEndMargin)
                .constrainAs(infoIcon) {
                    top.linkTo(videoTitle.top)
                    bottom.linkTo(videoTitle.bottom)
                    // The end is linked to the parent only when isAdultFlag is set. Otherwise the
                    // icon's horizontal place comes from the packed chain alone.
                    if (isAdultFlag) {
                        end.linkTo(parent.end)
                    }
                }
                .size(Dimens.VideoOverlayScreen.infoIconSize)
                .clickableWithoutRipple {
                    onEvent(VideoOverlayClickEvent.ExpandVideoInfo(videoContent.videoData))
                }
        )

        // The program row starts at the title's left edge. It goes under the viewer count when
        // isLandscape is true, and directly under the title otherwise.
        ProgramInfoRow(
            programName = videoContent.videoData.programName,
            programImg = videoContent.videoData.programImg,
            modifier = Modifier.constrainAs(programInfoRow) {
                top.linkTo(if (isLandscape) liveStatusOverlayScreen.bottom else videoTitle.bottom)
                start.linkTo(videoTitle.start)
            },
            followingId = programFavorite.value,
            onClick = { onEvent(videoContent.videoData.let { VideoOverlayClickEvent.Program(it.programId, it.programName, it.programImg) }) },
            onFollowChange = { isFollowing -> onEvent(videoContent.videoData.let { VideoOverlayClickEvent.ProgramFollowing(it.programId, it.programName, it.programImg, isFollowing, programFavorite.value) }) }
        )

        // The viewer count and the live label are composed only in this branch.
        if (isLandscape) {
            // A null state, or a value of 0 or less, leaves NumberOfViewer out. For example,
            // liveStatus 0 draws nothing, while 12 draws the count 12.
            val viewer = liveStatus?.value ?: 0
            if (viewer > 0) {
                NumberOfViewer(
                    viewer,
                    Modifier.constrainAs(liveStatusOverlayScreen) {
                        top.linkTo(videoTitle.bottom)
                        start.linkTo(videoTitle.start)
                    }
                )
            }

            // A label id of 0 is treated as no label, and the Image is skipped. A null viewerCount
            // is looked up as status 0.
            val labelId = LiveStatusUtils.getLabelResourceId(viewerCount?.value ?: 0)
            if (labelId != 0) {
                Image(
                    painter = painterResource(id = labelId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = CommonMargin.m2)
                        .constrainAs(liveLabel) {
                            // Placed under the program row and aligned with the back icon's end,
                            // which is where the title starts.
                            top.linkTo(programInfoRow.bottom)
                            start.linkTo(backIcon.end)
                        }
                )
            }
        }

        // The isLandscape variant uses the LiveToolbarIconL items and turns off comment and
        // bookmark. The chatroom entry is requested once liveBottom is anything other than
        // ChatroomNotReady, and share is always on. Toolbar events are wrapped in
        // VideoOverlayClickEvent.ToolBar.
        VideoContentToolbarL(
            if (isLandscape) {
                Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL
            } else {
                Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconL
            },
            videoContent,
            VideoToolbarConfig(
                videoType = videoContent.videoData.videoType,
                comment = !isLandscape,
                bookmark = !isLandscape,
                chatroom = liveBottom.value !is LiveBottomBox.ChatroomNotReady,
                share = true
            ),
            Modifier.constrainAs(toolBarCallback) {
                // Always pinned to the right edge. With isAdultFlag it hangs from the parent top;
                // otherwise it rests on the parent bottom.
                end.linkTo(parent.end)
                if (isAdultFlag) {
                    top.linkTo(parent.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
            },
            isFavorite.value,
            chatroomState.value,
            commentBoardState,
            { event -> onEvent(VideoOverlayClickEvent.ToolBar(event)) }
        )

        // The packed chain keeps the back icon, title and info icon next to each other as one
        // group, so a short title leaves no gaps between them.
        createHorizontalChain(backIcon, videoTitle, infoIcon, chainStyle = ChainStyle.Packed)
    }
}


/**
 * 覆蓋在影片之上的內容 - P 板
 *
 * @param videoContent 內容資料
 * @param isLandscape 為 true 時不顯示右側工具列
 * @param isFavorite 影片是否已收藏
 * @param followingState 訂閱的Id
 * @param onEvent 點擊事件回傳
 * @param onClose 關閉事件
 */
@Composable
fun VideoOverlayScreenP(
    videoContent: VideoContentListState.VideoContent,
    playerErrorState: PlayerErrorState,
    playerAnalyticsState: PlayerAnalyticsState,
    commentBoardState: CommentBoardState,
    modifier: Modifier = Modifier,
    isLandscape: Boolean = false,
    isFavorite: State<Boolean> = remember { mutableStateOf(false) },
    followingState: State<Long>,
    videoMoodState: VideoMoodState,
    onEvent: (VideoOverlayClickEvent) -> Unit = {},
    onClose: () -> Unit = {},
) {
    // Builds the portrait overlay in a Box aligned bottom-start, drawing children in order. First
    // comes the dimming layer, then the right toolbar, then a half-height ConstraintLayout holding
    // the program row, title and description, and the expand arrow. The mood selector and the back
    // button come last, so they are drawn on top.
    val context = LocalContext.current
    // The helper is null whenever the context does not resolve to a FragmentActivity.
    // VideoOverlayEventHandler receives it as nullable.
    val ga4Helper: Ga4VideoContentListHelper? =
        (context.getActivity() as? FragmentActivity)?.let { Ga4VideoContentListHelper(it) }
    // The same toolbar item list feeds both VideoContentToolbar and MoodSelectorContainer.
    val toolbarItems = Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP

    // This local state is lost when the composable leaves composition. Tapping the description or
    // the arrow toggles it. The dimming layer, the bottom spacer and a program-row tap set it back
    // to false.
    val isExpandedDescription = remember {
        mutableStateOf(false)
    }
    // Set from the title's TextLayoutResult. When it is true the info counts as expandable even
    // with a blank description and no tags.
    val hasOverflow = remember {
        mutableStateOf(false)
    }
    // Holds the toolbar size reported by its layout callback, for MoodSelectorContainer. It stays
    // 0x0 until the toolbar is laid out, and stays 0x0 when the toolbar is not composed.
    val contentSize = remember {
        mutableStateOf(IntSize(0, 0))
    }
    // Created here and passed into ScrollableVideoInfoContent, so this function can read the
    // scroll position for the bottom gradient.
    val scrollState = rememberScrollState()
    // derivedStateOf notifies readers only when the Boolean flips, not on every scrolled pixel. A
    // collapsed view always counts as the end. An expanded view counts once value reaches
    // maxValue: for example, 240 of 240 gives true and hides the gradient, while 100 of 240 gives
    // false.
    val isScrollEnd = remember {
        derivedStateOf {
            !isExpandedDescription.value || scrollState.value >= scrollState.maxValue
        }
    }
    // Passed to MoodSelectorContainer as its dismiss callback.
    val onMoodDismiss: () -> Unit = { videoMoodState.closeMoodSelectorIfNeeded() }

    // LaunchedEffect(Unit) runs once each time it enters composition. Expanding logs
    // GaAction.VideoInfo(true) one time. Collapsing removes the effect, so the next expand logs
    // again.
    if (isExpandedDescription.value) {
        LaunchedEffect(Unit) {
            videoContent.videoData.let {
                playerAnalyticsState.setGaAction(it.id, it.programType, it.title, GaAction.VideoInfo(true), it.programName)
            }
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomStart
    ) {
        // Composed first, so everything else is drawn above it. When expanded it dims the video,
        // and a tap on it can only collapse the info, never expand it.
        ExpandedVideoInfoOverlay(
            isVisible = isExpandedDescription.value,
            modifier = Modifier
                .fillMaxSize()
                .clickableWithoutRipple {
                    isExpandedDescription.value = false
                }
        )
        // Skipped when isLandscape is true, which is what VideoOverlayScreen passes for isAdult.
        if (isLandscape.not()) {
            // 畫面右邊工具列
            val videoData = videoContent.videoData
            // The orientation switch is offered for horizontal videos whose videoType is not 1.
            // Type 1 is also what this screen treats as live further down.
            val isGallery = videoData.isHorizontal && videoData.videoType.toInt() != 1
            val videoConfig = VideoToolbarConfig(
                videoType = videoData.videoType,
                orientationChange = isGallery,
                mood = true,
                comment = true,
                bookmark = true,
                share = true
            )
            // Toolbar events go through VideoOverlayEventHandler, which is given the mood state,
            // comment board, content, GA helper and onEvent. The trailing lambda stores the
            // toolbar's measured size in contentSize.
            VideoContentToolbar(
                toolbarItems,
                videoContent,
                videoConfig,
                Modifier
                    .testTag(tag = "VideoContentToolbar")
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = Dimens.VideoOverlayScreen.toolbarPaddingEnd,
                        bottom = Dimens.VideoOverlayScreen.toolbarBottomMargin
                    )
                    .width(Dimens.VideoContentToolbar.videoToolbarWidth),
                videoMoodState,
                commentBoardState,
                isFavorite.value,
                VideoOverlayEventHandler(videoMoodState, commentBoardState, videoContent, ga4Helper, onEvent, 2),
                { _, coordinates -> contentSize.value = coordinates.size }
            )
        }

        // Takes the lower half of the Box, because of the BottomStart alignment, across the full
        // width.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxHeight(0.5f)
                .fillMaxWidth()
        ) {
            val (
                videoDescriptionRef,
                programInfoRowRef,
                bottomGradientOverlayRef,
                videoInfoExpandIconRef,
                liveLabelRef,
                programClickActionRef
            ) = createRefs()

            // 有更多內容可展開時，影片資訊可點擊展開
            val isInfoExpandable = !isLandscape && (isExpandedDescription.value ||
                hasOverflow.value ||
                videoContent.videoData.description.isNotBlank() ||
                videoContent.videoData.tags.isNotEmpty())
            // When the info is not expandable the arrow is Gone. The end padding then reserves the
            // toolbar area plus one arrow width and a margin, so the text still clears the right
            // side.
            val descriptionEndPadding = if (isInfoExpandable) {
                CommonMargin.m1
            } else {
                Dimens.VideoOverlayScreen.toolbarAreaWidth +
                    (Dimens.VideoInfoExpandIcon.expandIconSize + CommonMargin.m1)
            }

            // The test tag and padding come before constrainAs, so the padding is applied inside
            // the constrained bounds.
            val paddedModifier = Modifier
                .testTag("ScrollableVideoInfoContent")
                .padding(
                    start = Dimens.VideoOverlayScreen.paddingStart,
                    end = descriptionEndPadding
                )
            // Both branches share the same links. Only when expanded does the height become
            // fillToConstraints, so the scrolling column fills the space from the program row down
            // to the parent bottom instead of wrapping its content.
            val constrainedModifier = if (isExpandedDescription.value) {
                paddedModifier.constrainAs(videoDescriptionRef) {
                    top.linkTo(programInfoRowRef.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(videoInfoExpandIconRef.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            } else {
                paddedModifier.constrainAs(videoDescriptionRef) {
                    top.linkTo(programInfoRowRef.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(videoInfoExpandIconRef.start)
                    width = Dimension.fillToConstraints
                }
            }
            // Text taps toggle expansion only when the info is expandable. Otherwise the text has
            // no click handler at all.
            val descriptionModifier = if (isInfoExpandable) {
                constrainedModifier.clickableWithoutRipple {
                    isExpandedDescription.value = !isExpandedDescription.value
                }
            } else {
                constrainedModifier
            }

            // Collapsed, only the title is shown. Expanded, the description and tags are added and
            // scroll within the bounded height. A tap on the trailing spacer collapses the info.
            ScrollableVideoInfoContent(
                content = videoContent,
                modifier = descriptionModifier,
                scrollState = scrollState,
                expanded = isExpandedDescription.value,
                onTitleClick = onEvent,
                onOverflowChange = { hasOverflow.value = it },
                onDismiss = { isExpandedDescription.value = false }
            )

            // LiveLabel maps statuses 1, 2 and 3 to the preview, live and ended test tags. A value
            // of -1 turns the label off here.
            val liveStatus = videoContent.videoData.getLiveStatusByTime()
            // videoType 1 is taken as live. isLandscape, which is isAdult here, forces false and
            // so also hides the live room button.
            val isLive = !isLandscape && videoContent.videoData.videoType.toInt() == 1
            val showLiveLabel = isLive && liveStatus != -1

            // Only the start is linked. The vertical position comes from the vertical chain at the
            // end of this block, and a tap collapses the info before sending the Program event.
            ProgramInfoRow(
                programName = videoContent.videoData.programName,
                programImg = videoContent.videoData.programImg,
                modifier = Modifier
                    .padding(
                        start = Dimens.VideoOverlayScreen.paddingStart,
                        top = CommonMargin.m1,
                        bottom = CommonMargin.m1
                    )
                    .constrainAs(programInfoRowRef) {
                        start.linkTo(parent.start)
                    },
                followingId = followingState.value,
                onClick = {
                    isExpandedDescription.value = false
                    onEvent(videoContent.videoData.let { VideoOverlayClickEvent.Program(it.programId, it.programName, it.programImg) })
                },
                onFollowChange = { isFollowing -> onEvent(videoContent.videoData.let { VideoOverlayClickEvent.ProgramFollowing(it.programId, it.programName, it.programImg, isFollowing, followingState.value) }) }
            )
            // Pinned to the parent bottom over the text. It is invisible whenever isScrollEnd is
            // true.
            ScrollContentBottomGradientOverlay(
                isScrollEnd,
                Modifier
                    .testTag("BottomGradientOverlay")
                    .constrainAs(bottomGradientOverlayRef) {
                        bottom.linkTo(parent.bottom)
                    }
            )
            // The toolbarAreaWidth end padding keeps the arrow left of the right toolbar, and its
            // bottom lines up with the description's bottom. Gone collapses it to zero size inside
            // the horizontal chain.
            Box(
                modifier = Modifier
                    .padding(
                        end = Dimens.VideoOverlayScreen.toolbarAreaWidth,
                        bottom = Dimens.VideoOverlayScreen.itemBottomSpacing
                    )
                    .constrainAs(videoInfoExpandIconRef) {
                        bottom.linkTo(videoDescriptionRef.bottom)
                        end.linkTo(parent.end)
                        visibility = if (isInfoExpandable) Visibility.Visible else Visibility.Gone
                    }
                    .clickableWithoutRipple {
                        // The arrow box uses the same toggle as the description text, so either
                        // one flips the expanded state.
                        isExpandedDescription.value = !isExpandedDescription.value
                    },
                contentAlignment = Alignment.BottomStart
            ) {
                // The arrow image follows the expanded state: down while expanded, up while
                // collapsed.
                VideoInfoExpandIcon(
                    isExpandedDescription.value,
                    modifier = Modifier
                        .testTag("VideoInfoExpandIcon")
                        .size(Dimens.VideoInfoExpandIcon.expandIconSize)
                )
            }
            // Always composed, but Gone unless showLiveLabel is true. The vertical chain below
            // includes its ref only in that case.
            LiveLabel(
                status = liveStatus,
                modifier = Modifier
                    .padding(
                        start = Dimens.VideoOverlayScreen.paddingStart,
                        bottom = CommonMargin.m1
                    )
                    .constrainAs(liveLabelRef) {
                        start.linkTo(programInfoRowRef.start)
                        visibility = if (showLiveLabel) Visibility.Visible else Visibility.Gone
                    }
            )
            // programType, not liveStatus, picks the button style: 1 gives the single-line button
            // and any other value the two-line one.
            val programType = videoContent.videoData.programType
            LiveRoomButton(
                status = programType,
                modifier = Modifier.constrainAs(programClickActionRef) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // Shown only for live videos, and hidden again once the info is expanded.
                    visibility = if (isLive && !isExpandedDescription.value) {
                        Visibility.Visible
                    } else {
                        Visibility.Gone
                    }
                },
                onClick = { onEvent(videoContent.videoData.let { VideoOverlayClickEvent.Program(it.programId, it.programName, it.programImg) }) }
            )

            // The packed horizontal chain keeps the arrow directly after the description text.
            createHorizontalChain(
                videoDescriptionRef,
                videoInfoExpandIconRef,
                chainStyle = ChainStyle.Packed
            )
            // With the label, the chain stacks label, program row and description. Without it, the
            // chain starts at the program row, so no space is left for a Gone label.
            if (showLiveLabel) {
                createVerticalChain(
                    liveLabelRef,
                    programInfoRowRef,
                    videoDescriptionRef,
                    chainStyle = ChainStyle.Packed
                )
            } else {
                createVerticalChain(
                    programInfoRowRef,
                    videoDescriptionRef,
                    chainStyle = ChainStyle.Packed
                )
            }
        }

        // Drawn after the text layout and the toolbar, so it covers both. It uses the toolbar size
        // in contentSize, which is 0x0 before the toolbar's first layout.
        MoodSelectorContainer(
            videoContent.videoData.id,
            videoContent.videoData.videoType,
            videoContent.videoData.programType,
            contentSize.value,
            toolbarItems,
            videoMoodState,
            Modifier.fillMaxSize(),
            onClose,
            onMoodDismiss
        )

        // 回到前頁
        if (commentBoardState.isExpanded.not()) {
            // Drawn last so it stays on top, and hidden while the comment board is expanded. The
            // padding after the click modifier enlarges the touch area, as in the landscape back
            // icon.
            Image(
                painter = painterResource(id = R.drawable.main_ic_previous_active_with_shadow),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(
                        start = CommonMargin.m2,
                        top = Dimens.VideoContentListScreen.backIconTopPadding
                    )
                    .clickableWithUnboundedRipple {
                        onEvent(VideoOverlayClickEvent.Back)
                    }
                    .padding(Dimens.VideoContentListScreen.backIconEdgeIncreaseSize)
                    .size(size = Dimens.VideoContentListScreen.backIconSize)
            )
        }
    }
}

/**
 * 節目資訊列
 *
 * @param programName 節目名稱
 * @param programImg 節目圖片
 * @param modifier Compose modifier
 * @param followingId 訂閱ID，非 0 表示已追蹤
 * @param onClick 點擊節目資訊列事件
 * @param onFollowChange 點擊追蹤按鈕事件
 */
@Composable
fun ProgramInfoRow(
    programName: String,
    programImg: String,
    modifier: Modifier = Modifier,
    followingId: Long,
    onClick: () -> Unit = { },
    onFollowChange: (Boolean) -> Unit = { }
) {
    // The caller's modifier, usually constraints and padding, goes on the outer Box. The click
    // handler goes on the inner Row, so padding around the row is not tappable.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .testTag("ProgramInfoRow")
                .clickableWithoutRipple { onClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The avatar size comes from Dimens.ProgramInfoRow and is passed positionally to
            // CircularPrefixImage together with the name; programImg is given as its placeholder.
            val prefixImageSize = Dimens.ProgramInfoRow.imageSize

            CircularPrefixImage(
                programName,
                prefixImageSize,
                placeholder = programImg
            )

            Spacer(modifier = Modifier.width(CommonMargin.m2))

            // weight(1f, false) lets a long name shrink and cut off to one line while a short name
            // keeps its own width. This keeps the follow toggle in the row.
            CommonFontScaleText(
                programName,
                Modifier
                    .weight(1f, false)
                    .testTag("ProgramName"),
                true,
                color = colorResource(R.color.force_wh),
                maxLines = 1
            )

            Spacer(modifier = Modifier.width(CommonMargin.m2))

            // 追蹤按鈕
            ToggleButton(
                stringResource(id = R.string.subscription),
                stringResource(id = R.string.action_follow),
                selected = followingId != 0L,
                onToggle = onFollowChange
            )
        }
    }
}

/**
 * 影片敘述文字
 *
 * 引用自 [ScrollableVideoInfoContent]
 *
 * @param text 文字內容
 * @param modifier Compose modifier
 * @param isLive 為 true 時使用深色文字及較大字級
 */
@Composable
fun VideoDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    isLive: Boolean = false
) {
    // Callers pass highlighted as isLive. True gives dark common_text_deep at FontSize.m for the
    // white sheet; false gives white force_wh at FontSize.s over the video.
    if (isLive) {
        CommonFontScaleText(
            text = text,
            modifier = modifier,
            textAlign = TextAlign.Start,
            color = colorResource(R.color.common_text_deep),
            fontSize = FontSize.m
        )
    } else {
        CommonFontScaleText(
            text = text,
            modifier = modifier,
            textAlign = TextAlign.Start,
            color = colorResource(R.color.force_wh),
            fontSize = FontSize.s
        )
    }
}

/**
 * 影片敘述展開按鈕
 *
 * 引用自 [VideoOverlayScreenP]
 *
 * @param isExpanded 是否展開，改變 icon 狀態
 * @param modifier Compose modifier
 */
@Composable
fun VideoInfoExpandIcon(isExpanded: Boolean, modifier: Modifier = Modifier) {
    // Expanded shows the down arrow and collapsed shows the up arrow, so the icon points the way
    // the next tap will move the text.
    val painter = if (isExpanded) {
        painterResource(id = R.drawable.main_ic_video_active_arrow_down)
    } else {
        painterResource(id = R.drawable.main_ic_video_active_arrow_up)
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
    )
}

/**
 * 影片資訊區塊
 *
 * @param videoContent 影片資料
 * @param modifier Compose modifier
 * @param onEvent 點擊事件回傳
 * @param onClose 關閉事件
 */
@Composable
fun VideoInfoSheet(
    videoContent: VideoContentListState.VideoContent,
    modifier: Modifier = Modifier,
    onEvent: (event: VideoOverlayClickEvent) -> Unit = {},
    onClose: () -> Unit = {}
) {
    // A white sheet with the header and close button, a divider, then the info content. The
    // content is always expanded and highlighted and takes the remaining height through
    // weight(1f).
    Column(
        modifier = modifier
            .background(colorResource(R.color.common_wh))
            .testTag(tag = "VideoInfoSheet"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's close icon calls onClose. The info content's trailing spacer also calls
        // onClose through onDismiss.
        VideoInfoSheetHeader(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClose
        )

        // 深紅 分隔線
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(CommonDimens.dividerWidth)
                .background(colorResource(id = R.color.force_brand_opt20))
        )

        // Space between the divider and the scrolling content.
        Spacer(modifier = Modifier.height(CommonMargin.m2))

        // 影片資訊文字
        ScrollableVideoInfoContent(
            content = videoContent,
            modifier = Modifier
                .padding(horizontal = CommonMargin.m4)
                .fillMaxWidth()
                .weight(1f),
            expanded = true,
            bottomSpacing = CommonMargin.m4,
            highlighted = true,
            onTitleClick = onEvent,
            onDismiss = onClose
        )
    }
}

/**
 * 影片資訊的標題及 icon
 *
 * 引用自 [VideoInfoSheet]
 *
 * @param modifier Compose modifier
 * @param icon 影片資訊的 icon
 * @param title 影片資訊的標題
 * @param onClick 點擊關閉 icon 事件
 */
@Composable
fun VideoInfoSheetHeader(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.main_ic_video_information,
    @StringRes title: Int = R.string.video_content_info_header_title,
    onClick: () -> Unit = {}
) {
    // The title row sits at the start, and the close icon is aligned CenterEnd inside the same
    // padded Box. Both images are tinted common_brand.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.padding(CommonMargin.m4)
    ) {
        // header - start
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 影片資訊 icon
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.VideoInfoSheetHeader.iconSize),
                colorFilter = ColorFilter.tint(
                    colorResource(id = R.color.common_brand)
                )
            )
            Spacer(modifier = Modifier.width(CommonMargin.m2))
            // 影片資訊 text
            CommonFontScaleText(
                text = stringResource(id = title),
                bold = true,
                color = colorResource(id = R.color.common_brand),
                fontSize = FontSize.l,
            )
        }
        // 關閉按鈕
        Image(
            painter = painterResource(id = R.drawable.main_ic_video_information_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(Dimens.VideoInfoSheetHeader.iconSize)
                .testTag(tag = "CloseVideoInfoSheetHeader")
                .clickableWithUnboundedRipple {
                    // Only the close icon is clickable; the icon and title on the left have no
                    // handler.
                    onClick()
                },
            colorFilter = ColorFilter.tint(
                colorResource(id = R.color.common_brand)
            )
        )
    }
}

/**
 * 影片資訊展開時的背景遮罩
 *
 * @param isVisible 是否顯示
 * @param modifier Compose modifier
 */
@Composable
internal fun ExpandedVideoInfoOverlay(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Fades the translucent layer in and out rather than switching it instantly. The caller's
    // modifier, including its click handler, goes on AnimatedVisibility.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.translucent_background))
        )
    }
}

/**
 * 直播狀態標籤，直播、直播結束、直播預告
 *
 * @param status 直播狀態
 * @param modifier Compose modifier
 */
@Composable
internal fun LiveLabel(
    status: Int,
    modifier: Modifier = Modifier
) {
    // No image is drawn when the label id is 0. A status outside 1 to 3 that still has a label
    // renders with an empty test tag.
    val labelId = LiveStatusUtils.getLabelResourceId(status)
    if (labelId != 0) {
        val testTag = when (status) {
            1 -> "Label_Live_Preview"
            2 -> "Label_Live"
            3 -> "Label_Live_End"
            else -> ""
        }
        Image(
            painter = painterResource(id = labelId),
            contentDescription = null,
            modifier = modifier.testTag(
                tag = testTag
            )
        )
    }
}

/**
 * Outlined button with a white border over a translucent background. Status 1 shows the
 * single-line video_content_live_button; any other value shows the two-line
 * video_content_live_ec_button. Both variants share the same onClick and modifier.
 */
@Composable
internal fun LiveRoomButton(
    status: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The border and colours are built once and shared by both button variants below.
    val borderStoke = BorderStroke(
        width = Dimens.LiveRoomButton.buttonBorderWidth,
        color = colorResource(R.color.force_wh)
    )
    val outlinedButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = colorResource(id = R.color.translucent_background),
        contentColor = colorResource(R.color.force_wh)
    )
    val text: Int
    if (status != 1) {
        text = R.string.video_content_live_ec_button
        CommonButtonXL2Line(
            text = stringResource(id = text),
            outlined = true,
            onClick = onClick,
            modifier = modifier,
            border = borderStoke,
            colors = outlinedButtonColors
        )
    } else {
        text = R.string.video_content_live_button
        CommonButtonXL(
            text = stringResource(id = text),
            outlined = true,
            onClick = onClick,
            modifier = modifier,
            border = borderStoke,
            colors = outlinedButtonColors
        )
    }

}

/**
 * 文字內容底部的漸層疊加效果
 *
 * @param state 為 true 時隱藏漸層
 * @param modifier Compose modifier
 */
@Composable
internal fun ScrollContentBottomGradientOverlay(state: State<Boolean>, modifier: Modifier = Modifier) {
    // A true state hides the gradient with alpha 0 but keeps its layout space; false shows it
    // fully. In the portrait overlay, true means collapsed or scrolled to the end.
    val isStarting = state.value
    val alpha = if (isStarting) 0f else 1f

    GradientOverlay(
        Color.Black,
        listOf(0.0f, 0.6f, 0.9f, 1.0f),
        modifier
            .height(Dimens.ScrollContentBottomGradientOverlay.height)
            .fillMaxWidth()
            .alpha(alpha)
    )
}

/**
 * 底部漸層疊加效果
 *
 * @param landscape 是否是橫向模式來決定漸層透明度與高度
 * @param modifier Compose modifier
 */
@Composable
fun BottomGradientOverlay(landscape: Boolean, modifier: Modifier = Modifier) {
    // Landscape uses a stronger 0.8 end stop and heightL; portrait uses 0.5 and heightP. Both
    // start from 0.0 at the first stop.
    val opacity: Float
    val height: Dp
    if (landscape) {
        opacity = 0.8f
        height = Dimens.BottomGradientOverlay.heightL
    } else {
        opacity = 0.5f
        height = Dimens.BottomGradientOverlay.heightP
    }

    GradientOverlay(
        colorResource(R.color.force_brand_deep),
        listOf(0.0f, opacity),
        modifier
            .fillMaxWidth()
            .height(height)
    )
}

/**
 * 可滾動的影片資訊，包含標題、敘述及標籤
 *
 * @param content 影片資料
 * @param modifier Compose modifier
 * @param scrollState Compose 滾動狀態
 * @param expanded 文字是否展開
 * @param bottomSpacing 底部間距
 * @param highlighted 是否使用深色文字配色
 * @param onTitleClick 點擊事件回傳
 * @param onOverflowChange 標題文字是否超出顯示範圍
 * @param onDismiss 關閉事件
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@JvmName("ScrollableVideoInfoContent")
internal fun ScrollableVideoInfoContent(
    content: VideoContentListState.VideoContent,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    expanded: Boolean = false,
    bottomSpacing: Dp = Dimens.VideoOverlayScreen.itemBottomSpacing,
    highlighted: Boolean = false,
    onTitleClick: (event: VideoOverlayClickEvent) -> Unit = {},
    onOverflowChange: (Boolean) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // 關閉滾動邊界效果
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // verticalScroll lets expanded text scroll within whatever height the caller's modifier
        // gives. The caller can pass in its own scrollState and read it, as the portrait overlay
        // does for its gradient.
        Column(
            modifier = modifier.verticalScroll(scrollState)
        ) {
            // Every layout pass reports hasVisualOverflow to onOverflowChange. For example, a
            // title that needs three lines under the default maxLines of 2 reports true.
            VideoTitleText(
                text = content.videoData.title,
                isLive = highlighted,
                isSingleLine = !expanded,
                onTextLayout = { onOverflowChange(it.hasVisualOverflow) }
            )

            // The description and tags are composed only when expanded. When collapsed the column
            // holds just the title and the spacer.
            if (expanded) {
                // 影片敘述
                VideoDescriptionText(
                    text = content.videoData.description,
                    isLive = highlighted
                )

                // 標籤
                VideoTagsFlow(
                    tags = content.videoData.tags,
                    onTagClick = { onTitleClick(VideoOverlayClickEvent.Tag(it)) }
                )
            }

            // The trailing spacer adds bottom room and doubles as a tap target that calls
            // onDismiss.
            Spacer(
                modifier = Modifier
                    .height(bottomSpacing)
                    .clickableWithoutRipple { onDismiss() }
            )
        }
    }
}

/**
 * 多行排列的影片標籤
 *
 * @param tags 影片標籤清單
 * @param modifier  Compose modifier
 * @param paddingStart 標籤上方間距
 * @param paddingEnd 標籤之間的水平間距
 * @param onTagClick 影片標籤點擊事件
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
@JvmName("VideoTagsFlow_vz2T9sI")
fun VideoTagsFlow(
    tags: List<String>,
    modifier: Modifier = Modifier,
    paddingStart: Dp = 0.dp,
    paddingEnd: Dp = 0.dp,
    onTagClick: (star: String) -> Unit = {}
) {
    // FlowRow wraps tags onto new lines. paddingEnd is the horizontal gap and paddingStart the top
    // padding on each tag, so with the 0.dp defaults the tags touch.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(paddingEnd)
    ) {
        // Each tag is its own click target and passes its own text to onTagClick, which
        // ScrollableVideoInfoContent turns into a Tag event.
        tags.forEach { tagName ->
            CommonFontScaleText(
                text = tagName,
                modifier = Modifier
                    .padding(top = paddingStart)
                    .clickableWithoutRipple { onTagClick(tagName) }
            )
        }
    }
}

/**
 * 影片標題
 *
 * @param text 文字
 * @param modifier Compose modifier
 * @param maxLines 文字最大行數
 * @param isLive 為 true 時使用深色文字及較大字級
 * @param isSingleLine 為 true 時不自動換行（僅在 isLive 時生效）
 * @param onTextLayout 文字排版結果回傳
 */
@Composable
internal fun VideoTitleText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    isLive: Boolean = false,
    isSingleLine: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // isLive here only chooses styling: dark common_text at FontSize.l, or white force_wh at
    // FontSize.m. Both branches apply maxLines (default 2), the same test tag and onTextLayout.
    if (isLive) {
        CommonFontScaleText(
            text = text,
            modifier = modifier.testTag(tag = "VideoTitleText"),
            textAlign = TextAlign.Start,
            color = colorResource(R.color.common_text),
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            fontSize = FontSize.l,
        )
    } else {
        CommonFontScaleText(
            text = text,
            modifier = modifier.testTag(tag = "VideoTitleText"),
            textAlign = TextAlign.Start,
            color = colorResource(R.color.force_wh),
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            fontSize = FontSize.m,
        )
    }
}
