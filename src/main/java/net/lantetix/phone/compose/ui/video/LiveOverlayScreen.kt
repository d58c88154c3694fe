/*
 * Draws the controls that sit over a live video, in a landscape (L) and a portrait (P) form. In
 * landscape, LiveOverlayScreenL shows the toolbar overlay only in Normal mode.
 * LivePopupOverlayScreenL fills a Row slot with the video-info sheet or the chatroom, depending on
 * the same mode value. In portrait, LiveOverlayScreenP stacks the chat list and text field from
 * ChatroomOverlayP under the toolbar and the top bar from LiveTopOverlayScreenP. The caller owns
 * all state, passed in as State objects. User actions go back out as VideoOverlayClickEvent
 * through onClickEvent, and landscape mode changes go through updateLiveScreenL.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.toCountRule
import net.lantetix.module.player.util.LiveStatusUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.VideoToolbarConfig
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.theme.pxToDp
import net.lantetix.phone.compose.ui.CommonFontScaleText
import net.lantetix.phone.compose.ui.CommonTextXS
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.compose.ui.message.MsgTextFieldContainer
import net.lantetix.phone.helper.KeyboardHeightProvider
import org.koin.compose.koinInject

/**
 * Landscape overlay shown in Normal mode. It handles the chat and danmaku toolbar buttons itself
 * and forwards every other event unchanged.
 */
@Composable
fun LiveOverlayScreenL(
    videoContent: VideoContentListState.VideoContent,
    liveScreenModeL: State<LiveScreenModeL>,
    liveBottomBoxState: State<LiveBottomBox>,
    liveLabelState: State<Int>,
    programFollowingFavoriteIdState: State<Long>,
    viewerCountState: State<Int>,
    updateLiveScreenL: (LiveScreenModeL) -> Unit,
    onClickEvent: (VideoOverlayClickEvent) -> Unit
) {
    val videoPlayerPrefRepository = koinInject<IVideoPlayerPrefRepository>()
    // The danmaku flag comes from the preference repository and not from local state. With initial
    // = true, the first frames show danmaku as on until the flow emits. The collection sits
    // outside the mode check, so it stays subscribed while the chatroom or info panel is open.
    val danmakuIsOn = videoPlayerPrefRepository.isDanmakuOn.readFlow(true).collectAsState(initial = true)
    // In any mode other than Normal this composable draws nothing, and the popup composable takes
    // over the screen content.
    if (liveScreenModeL.value is LiveScreenModeL.Normal) {
        // This scope belongs to the Normal branch only. It is cancelled when the mode leaves
        // Normal, along with any preference write still running in it.
        val coroutineScope = rememberCoroutineScope()
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Drawn first so that it sits under the overlay controls, because later Box children
            // draw on top.
            BottomGradientOverlay(true, modifier = Modifier.align(alignment = Alignment.BottomCenter))
            VideoOverlayScreenL(
                videoContent = videoContent,
                modifier = Modifier.fillMaxSize(),
                isLandscape = true,
                liveStatus = liveLabelState,
                viewerCount = viewerCountState,
                liveBottom = liveBottomBoxState,
                programFavorite = programFollowingFavoriteIdState,
                chatroomState = danmakuIsOn,
                onEvent = { event ->
                    val toolBarEvent = (event as? VideoOverlayClickEvent.ToolBar)?.clickEvent
                    when (toolBarEvent) {
                        // The chat icon opens the fullscreen chatroom instead of being forwarded.
                        is VideoToolBarClickEvent.Comment -> {
                            // The mode is only requested here. The caller must feed the new value
                            // back through liveScreenModeL before the overlay goes away.
                            updateLiveScreenL(LiveScreenModeL.Chatroom.ExpandChatroom)
                        }
                        is VideoToolBarClickEvent.Danmaku -> {
                            // The new value is only written to the repository. The toolbar sees
                            // the change once isDanmakuOn emits it back through danmakuIsOn, and
                            // onClickEvent is not called for this event.
                            coroutineScope.launch { videoPlayerPrefRepository.isDanmakuOn.write(toolBarEvent.isOn) }
                        }
                        else -> onClickEvent(event)
                    }
                }
            )
        }
    }
}

/**
 * Portrait overlay. The chat area is always present unless the adult overlay is showing. The
 * toolbar and top bar appear only in Normal mode, so in ShowChatTextField mode only the chat list
 * and text field remain.
 */
@Composable
fun LiveOverlayScreenP(
    videoContent: VideoContentListState.VideoContent,
    liveScreenModeP: LiveScreenModeP,
    keyboardState: State<KeyboardHeightProvider.KeyboardState>,
    viewerCountState: State<Int>,
    liveState: State<Int>,
    chatMessageListState: SnapshotStateList<ChatMsgSayBean>,
    modifier: Modifier = Modifier,
    programFollowingFavoriteIdState: State<Long> = remember { mutableStateOf(0L) },
    messageTextState: MutableState<String>,
    showAdultOverlay: State<Boolean>,
    onClickEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomEnd) {
        // While the adult overlay is up, the chat list and text field are left out entirely.
        if (!showAdultOverlay.value) {
            ChatroomOverlayP(
                messageTextState = messageTextState,
                chatMessageListState = chatMessageListState,
                showChatTextField = liveScreenModeP is LiveScreenModeP.ShowChatTextField,
                keyboardState = keyboardState,
                onClickEvent = onClickEvent
            )
        }
        // Normal is matched by equality here, while ShowChatTextField is matched by type check in
        // the call above.
        if (liveScreenModeP == LiveScreenModeP.Normal) {
            // The orientation-switch button follows whether the video is horizontal. Chatroom and
            // share buttons are always on in portrait live.
            val videoToolbarConfig = VideoToolbarConfig(
                videoType = videoContent.videoData.videoType,
                orientationChange = videoContent.videoData.isHorizontal,
                chatroom = true,
                share = true
            )
            // Toolbar events are wrapped in ToolBar, so the caller receives one event type from
            // the whole overlay.
            VideoContentToolbar(
                modifier = Modifier
                    .padding(
                        start = Dimens.LiveOverlayScreen.toolbarPaddingStart,
                        end = Dimens.LiveOverlayScreen.toolbarPaddingEnd,
                        bottom = Dimens.LiveOverlayScreen.itemBottomSpacing
                    ),
                content = videoContent,
                config = videoToolbarConfig,
                info = Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconP,
                onEvent = { event -> onClickEvent(VideoOverlayClickEvent.ToolBar(event)) }
            )
            // Placed last so that it draws above the toolbar. It pins itself to the top-start
            // corner through its BoxScope receiver.
            LiveTopOverlayScreenP(
                videoContent = videoContent,
                programFollowingFavoriteIdState = programFollowingFavoriteIdState,
                viewerCountState = viewerCountState,
                liveLabelState = liveState,
                onClickEvent = onClickEvent
            )
        }
    }
}

/**
 * Side panel for landscape mode. It is a RowScope extension so that weight(1F) makes each panel
 * take the width left over by its Row siblings. The info sheet and the chatroom each depend on
 * their own mode check.
 */
@Composable
fun RowScope.LivePopupOverlayScreenL(
    videoContent: VideoContentListState.VideoContent,
    liveScreenModeL: State<LiveScreenModeL>,
    chatMessageListState: SnapshotStateList<ChatMsgSayBean>,
    liveBottomBoxState: State<LiveBottomBox>,
    updateLiveScreenL: (LiveScreenModeL) -> Unit,
    onClickEvent: (VideoOverlayClickEvent) -> Unit
) {
    if (liveScreenModeL.value == LiveScreenModeL.ExpandVideoInfo) {
        // Shown only for the ExpandVideoInfo mode value.
        VideoInfoSheet(
            modifier = Modifier
                .fillMaxSize()
                .weight(weight = 1F),
            videoContent = videoContent,
            onEvent = onClickEvent,
            onClose = {
                onClickEvent(VideoOverlayClickEvent.CloseVideoInfo(videoContent.videoData))
                updateLiveScreenL(LiveScreenModeL.Normal)
            }
        )
    }
    // Matches any Chatroom mode, ExpandChatroom included.
    if (liveScreenModeL.value is LiveScreenModeL.Chatroom) {
        // toList() reads the whole SnapshotStateList during composition. A new message therefore
        // recomposes this call, and the container gets a fresh copy.
        LiveChatroomContainerL(
            modifier = Modifier
                .fillMaxSize()
                .weight(weight = 1F),
            list = chatMessageListState.toList(),
            liveBottomBoxState = liveBottomBoxState,
            onClickEvent = { event ->
                if (event == VideoOverlayClickEvent.CloseChatroom) {
                    // Closing the chatroom also resets the mode. The close event is still
                    // forwarded to onClickEvent afterwards.
                    updateLiveScreenL(LiveScreenModeL.Normal)
                }
                onClickEvent(event)
            }
        )
    }
}

/**
 * Title row with an info icon. Tapping anywhere on the row asks to expand the video info for this
 * video.
 */
@Composable
fun LiveTitleRow(
    title: String,
    videoData: VideoData,
    onClickEvent: (VideoOverlayClickEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clickableWithUnboundedRipple {
                onClickEvent(VideoOverlayClickEvent.ExpandVideoInfo(videoData))
            }
            .padding(CommonMargin.m1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With weight and fill = false, the title takes only the width it needs, up to what the
        // icon leaves. A long title is cut to one line instead of pushing the icon out.
        CommonFontScaleText(
            modifier = Modifier.weight(weight = 1F, fill = false),
            fontSize = FontSize.m,
            maxLines = 1,
            color = colorResource(id = R.color.force_wh),
            text = title
        )
        Image(
            modifier = Modifier
                .padding(start = CommonMargin.m1)
                .size(Dimens.LiveOverlayScreen.infoIconSize),
            painter = painterResource(id = R.drawable.main_ic_video_information_xs),
            contentDescription = null
        )
    }
}

/**
 * Pill-shaped viewer counter. The count text comes from toCountRule on the raw number.
 */
@Composable
fun NumberOfViewer(
    viewerCount: Int,
    modifier: Modifier = Modifier
) {
    // Clipping happens before size and background, so the translucent background is cut to the
    // circle shape.
    Row(
        modifier = modifier
            .clip(shape = CircleShape)
            .size(Dimens.LiveOverlayScreen.eyeViewWidth, Dimens.LiveOverlayScreen.eyeViewHeight)
            .background(color = colorResource(id = R.color.black_opt30)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding comes after size, so the end gap is taken from inside the fixed icon size
        // rather than added outside it.
        Image(
            modifier = Modifier
                .size(Dimens.LiveOverlayScreen.eyeIconSize)
                .align(alignment = Alignment.CenterVertically)
                .padding(end = CommonMargin.m1),
            painter = painterResource(R.drawable.main_ic_live_viewing_eye),
            contentDescription = null,
        )
        CommonTextXS(
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(id = R.color.force_wh),
            text = viewerCount.toCountRule().toString()
        )
    }
}

/**
 * Portrait chat area. It lifts itself above the keyboard, sizes the message list against the
 * screen height, and adds the text field only when showChatTextField is true. Message sending and
 * closing go back out as events.
 */
@Composable
@Suppress("LongMethod")
internal fun ChatroomOverlayP(
    messageTextState: MutableState<String>,
    chatMessageListState: SnapshotStateList<ChatMsgSayBean>,
    showChatTextField: Boolean,
    keyboardState: State<KeyboardHeightProvider.KeyboardState>,
    onClickEvent: (VideoOverlayClickEvent) -> Unit = {},
) {
    // Space kept free for the keyboard, never negative
    val bottomSpacerHeight = run {
        // The keyboard height is converted to dp and reduced by the fixed bottom spacer. For
        // example, a 300dp keyboard and a 50dp spacer give 250dp of padding, and a hidden keyboard
        // gives a negative value. That negative value must be clamped, because Compose padding
        // rejects negative sizes.
        val height = keyboardState.value.keyboardHeight.pxToDp() - Dimens.LiveContentListScreen.bottomSpacerHeight
        if (height <= 0.dp) {
            0.dp
        } else {
            height
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomSpacerHeight),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        val configuration = LocalConfiguration.current
        // The list limit is 40% of the screen height, so an 800dp-tall screen gives 320dp.
        val heightOfChatroom = configuration.screenHeightDp.dp * 0.4F
        val chatroomRowListState = rememberLazyListState()
        // With the text field shown, the list is capped at that height, and fill = false lets it
        // shrink so the field still fits above the keyboard. Without the field, the list keeps the
        // full fixed height.
        val chatroomModifier = when {
            showChatTextField -> Modifier
                .fillMaxWidth()
                .heightIn(max = heightOfChatroom)
                .weight(weight = 1F, fill = false)
            else -> Modifier
                .fillMaxWidth()
                .height(heightOfChatroom)
        }
        // Whatever event the list reports, the lambda ignores it and only asks to close the
        // message text field.
        LiveChatroomContainerP(
            modifier = chatroomModifier,
            list = chatMessageListState,
            listState = chatroomRowListState,
            onClickEvent = {
                onClickEvent.invoke(VideoOverlayClickEvent.CloseMsgTextField)
            }
        )
        if (showChatTextField) {
            // The avatar URL falls back to an empty string when getMemberInfo returns null or has
            // no picture URL.
            MsgTextFieldContainer(
                avatarUrl = koinInject<IEtMemberX>().getMemberInfo()?.pictureUrl.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                messageTextState = messageTextState,
                currentKeyboardState = keyboardState,
                onCloseIME = {
                    onClickEvent.invoke(VideoOverlayClickEvent.CloseMsgTextField)
                },
                onDoneAction = { msgText ->
                    onClickEvent.invoke(VideoOverlayClickEvent.SendMessage(msgText))
                }
            )
        }
    }
}

/**
 * Portrait top bar laid out with ConstraintLayout. It places the title, close icon, viewer count,
 * program row and live-status badge relative to each other. Where the title goes depends on
 * whether the video has a program name.
 */
@Composable
internal fun BoxScope.LiveTopOverlayScreenP(
    videoContent: VideoContentListState.VideoContent,
    viewerCountState: State<Int>,
    liveLabelState: State<Int>,
    modifier: Modifier = Modifier,
    programFollowingFavoriteIdState: State<Long> = remember { mutableStateOf(0L) },
    onClickEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.TopStart)
    ) {
        // One reference for each child placed below. The viewer count and live label use theirs
        // only when they are drawn.
        val (
            refOfTitle,
            refOfBackClick,
            refOfProgramInfo,
            refOfLiveLabel,
            refOfNumberOfViewer
        ) = createRefs()
        LiveTitleRow(
            title = videoContent.videoData.title,
            videoData = videoContent.videoData,
            onClickEvent = onClickEvent,
            modifier = Modifier
                .testTag("LiveTitleRow")
                .constrainAs(refOfTitle) {
                    // With a program name, the title is anchored to the bottom of the layout.
                    // Without one, it is anchored to the top.
                    if (videoContent.videoData.programName.isNotEmpty()) {
                        bottom.linkTo(parent.bottom, CommonMargin.m1)
                    } else {
                        top.linkTo(parent.top)
                    }
                }
        )
        Image(
            modifier = Modifier
                .clickableWithUnboundedRipple {
                    // The close icon leaves the live page.
                    onClickEvent(VideoOverlayClickEvent.Back)
                }
                .size(Dimens.VideoContentListScreen.backIconSize)
                .constrainAs(refOfBackClick) {
                    // The close icon sits in the top-end corner, and the viewer count lines up
                    // against it.
                    end.linkTo(parent.end, margin = CommonMargin.m1)
                    top.linkTo(parent.top, margin = CommonMargin.m1)
                },
            painter = painterResource(R.drawable.main_ic_live_content_close),
            colorFilter = ColorFilter.tint(
                color = colorResource(R.color.force_wh)
            ),
            contentDescription = null
        )
        // A count of zero or less hides the viewer pill.
        if (viewerCountState.value > 0) {
            NumberOfViewer(
                viewerCount = viewerCountState.value,
                modifier = Modifier
                    .padding(top = CommonMargin.m2)
                    .constrainAs(refOfNumberOfViewer) {
                        end.linkTo(refOfBackClick.end)
                        // The pill shares the close icon's end edge and is centred vertically
                        // between the icon's bottom and the layout's bottom.
                        linkTo(top = refOfBackClick.bottom, bottom = parent.bottom)
                    }
            )
        }
        ProgramInfoRow(
            programName = videoContent.videoData.programName,
            programImg = videoContent.videoData.programImg,
            modifier = Modifier
                .padding(
                    start = Dimens.LiveOverlayScreen.paddingStart,
                    top = CommonMargin.m1,
                    bottom = CommonMargin.m1
                )
                .constrainAs(refOfProgramInfo) {
                    start.linkTo(parent.start)
                    top.linkTo(refOfTitle.bottom)
                    // Only when the program name is empty is the program row also tied to the live
                    // label's top, so the row sits between the title and the badge.
                    if (videoContent.videoData.programName.isEmpty()) {
                        bottom.linkTo(refOfLiveLabel.top)
                    }
                },
            followingId = programFollowingFavoriteIdState.value,
            onClick = {
                onClickEvent.invoke(videoContent.videoData.let {
                    // The tap event carries the program's id, name and image taken from the
                    // current video data.
                    VideoOverlayClickEvent.Program(it.programId, it.programName, it.programImg)
                })
            },
            onFollowChange = { isFollowing ->
                onClickEvent.invoke(videoContent.videoData.let {
                    // The follow event carries the new follow flag together with the current
                    // followingId, read at the moment of the tap.
                    VideoOverlayClickEvent.ProgramFollowing(
                        it.programId, it.programName, it.programImg, isFollowing,
                        programFollowingFavoriteIdState.value
                    )
                })
            }
        )
        // A resource id of 0 means there is no badge for this status. painterResource cannot load
        // id 0, so the image is skipped.
        val liveStatusIcon = LiveStatusUtils.getLabelResourceId(liveLabelState.value)
        if (liveStatusIcon != 0) {
            Image(
                modifier = Modifier
                    .padding(start = Dimens.LiveOverlayScreen.paddingStart, top = CommonMargin.m1)
                    .constrainAs(refOfLiveLabel) {
                        // The badge goes under the program row, lined up with the layout's start
                        // edge.
                        start.linkTo(parent.start)
                        top.linkTo(refOfProgramInfo.bottom)
                    },
                painter = painterResource(id = liveStatusIcon),
                contentDescription = null
            )
        }
    }
}
