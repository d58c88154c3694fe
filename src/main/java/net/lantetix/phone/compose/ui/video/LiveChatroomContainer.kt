/*
 * Renders the live-video chat room in two layouts: a portrait overlay whose message list fades
 * toward the top, and a landscape side panel with a header, the message list and a footer chosen
 * by login state. Both layouts feed a LazyListState into a reverse-laid LazyColumn whose item 0 is
 * the last element of the message list, so that element sits at the bottom. The scroll-to-bottom
 * button and the portrait fade are derived from that same state through isScrolledToBottom. The
 * file also defines the message text field overlay, the message rows for each layout, and a shared
 * inline id that places the crown image inside the portrait text.
 */
package net.lantetix.phone.compose.ui.video

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.launch
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.theme.CommonDimens
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.theme.dpTextUnit
import net.lantetix.phone.compose.theme.fontFamilyBold
import net.lantetix.phone.compose.theme.fontFamilyRegular
import net.lantetix.phone.compose.theme.toPx
import net.lantetix.phone.compose.ui.CommonButtonS
import net.lantetix.phone.compose.ui.CommonTextM
import net.lantetix.phone.compose.ui.CommonTextS
import net.lantetix.phone.compose.ui.CommonTextXS
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.compose.ui.clickableWithoutRipple
import net.lantetix.phone.compose.ui.fadingEdge
import net.lantetix.phone.compose.ui.member.MemberAvatarImage
import net.lantetix.phone.compose.ui.message.MsgTextFieldContainer
import net.lantetix.phone.helper.KeyboardHeightProvider
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.compose.koinInject

/** 直播頁聊天室
 *
 * @param list 留言列表
 * @param modifier [Modifier]
 * @param listState [LazyListState]
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveChatroomContainerP(
    list: List<ChatMsgSayBean>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickEvent: () -> Unit
) {
    // The whole area forwards taps to onClickEvent without a ripple. Children stack from the
    // bottom center, so the scroll button lands over the bottom of the list.
    Box(
        modifier = modifier
            .clickableWithoutRipple { onClickEvent() },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Threshold 0 counts as bottom only when item 0 is first visible with scroll offset 0, so
        // even a few pixels of scroll into item 0 turns the fade on. derivedStateOf limits
        // recomposition to changes of the Boolean rather than every scroll frame.
        val fadeVisible by remember {
            derivedStateOf {
                listState.isScrolledToBottom(
                    orientation = Orientation.Vertical,
                    threshold = 0
                ).not()
            }
        }
        // When the fade is on, a vertical brush from transparent at y=0 to black at
        // topGradientHeight, converted to pixels, is handed to fadingEdge. Otherwise the list
        // simply fills the box.
        val modifierFade = if (fadeVisible) Modifier.fillMaxSize().fadingEdge(
            Brush.verticalGradient(
                colorStops = *arrayOf(0f to Color.Transparent, 1f to Color.Black),
                startY = 0f,
                endY = Dimens.ChatroomContainer.topGradientHeight.toPx()
            )
        ) else Modifier.fillMaxSize()
        // Providing null for the overscroll configuration turns off the overscroll effect for the
        // list inside.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LiveChatroomListP(
                modifier = modifierFade,
                listState = listState,
                list = list
            )
        }
        val coroutineScope = rememberCoroutineScope()
        // Threshold 1 keeps the button hidden while item 0, at any offset, or item 1 at offset 0
        // is first visible. For example, first visible index 1 with offset 5, or any index of 2 or
        // more, shows it.
        val showScrollButton by remember {
            derivedStateOf {
                listState.isScrolledToBottom(
                    orientation = Orientation.Vertical,
                    threshold = 1
                ).not()
            }
        }
        // The Boolean drives a transition, so the button fades in and out with the default tween
        // instead of popping. The button stays composed the whole time; only its alpha changes.
        val transition = updateTransition(showScrollButton, label = "fadeTransition")
        val scrollButtonAlpha by transition.animateFloat(
            transitionSpec = { tween() },
            label = "scrollButtonAlpha"
        ) { state ->
            if (state) 1f else 0f
        }
        // Because the button is always laid out, taps on it while it is fully transparent are
        // ignored by the alpha check, though a partly faded frame still scrolls. scrollToItem(0)
        // jumps without animation to item 0, which the reversed list draws at the bottom.
        ScrollToBottomButton(
            modifier = Modifier
                .padding(
                    bottom = Dimens.LiveOverlayScreen.scrollIconBottomSpacing
                )
                .alpha(scrollButtonAlpha),
            onClicked = {
                if (scrollButtonAlpha > 0f) coroutineScope.launch { listState.scrollToItem(index = 0) }
            }
        )
    }
}

/** 直播頁聊天室
 *
 * @param list 留言列表
 * @param modifier [Modifier]
 * @param liveBottomBoxState [LiveBottomBox] 不同登入狀態對應的 UI
 * @param listState [LazyListState]
 * @param onClickEvent callback
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveChatroomContainerL(
    list: List<ChatMsgSayBean>,
    modifier: Modifier = Modifier,
    liveBottomBoxState: State<LiveBottomBox>,
    listState: LazyListState = rememberLazyListState(),
    onClickEvent: (VideoOverlayClickEvent) -> Unit = {},
) {
    // Same scroll-button logic as the portrait container, computed before the Column so the Box
    // below can use it. This layout applies no fading edge.
    val coroutineScope = rememberCoroutineScope()
    val showScrollButton by remember {
        derivedStateOf {
            listState.isScrolledToBottom(
                orientation = Orientation.Vertical,
                threshold = 1
            ).not()
        }
    }
    val transition = updateTransition(showScrollButton, label = "fadeTransition")
    val scrollButtonAlpha by transition.animateFloat(
        transitionSpec = { tween() },
        label = "scrollButtonAlpha"
    ) { state ->
        if (state) 1f else 0f
    }
    // Takes ChatroomContainerWidthRatio of the parent width and the full height on a white
    // background. Children stack top to bottom as header, divider, list area, divider, footer.
    Column(
        modifier = modifier
            .fillMaxWidth(ChatroomContainerWidthRatio)
            .fillMaxHeight()
            .background(colorResource(id = R.color.common_wh)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's action reports CloseChatroom to the caller.
        VideoInfoSheetHeader(
            modifier = Modifier.fillMaxWidth(),
            icon = R.drawable.main_ic_comment_overlay,
            title = R.string.live_chatroom_title,
            onClick = { onClickEvent(VideoOverlayClickEvent.CloseChatroom) }
        )
        // Divider of dividerWidth height between the header and the list.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(CommonDimens.dividerWidth)
                .background(colorResource(id = R.color.common_brand_opt20))
        )
        // weight(1F) gives the list area all the height left after the header, dividers and
        // footer, which keeps the footer pinned at the bottom. The scroll button is aligned to the
        // bottom center over the list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
            contentAlignment = Alignment.BottomCenter,
        ) {
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LiveChatroomListL(
                    modifier = Modifier,
                    listState = listState,
                    list = list
                )
            }
            // Uses the landscape bottom spacing. The same alpha guard stops an invisible button
            // from scrolling.
            ScrollToBottomButton(
                modifier = Modifier
                    .padding(bottom = Dimens.LiveOverlayScreen.scrollIconBottomSpacingL)
                    .alpha(scrollButtonAlpha),
                onClicked = {
                    if (scrollButtonAlpha > 0f) coroutineScope.launch { listState.scrollToItem(index = 0) }
                }
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(CommonDimens.dividerWidth)
                .background(colorResource(id = R.color.common_brand_opt20))
        )
        // Reading liveBottomBoxState.value here, during composition, makes the footer recompose
        // whenever the state changes.
        LiveChatroomFooterL(
            liveBottomBox = liveBottomBoxState.value,
            modifier = Modifier.fillMaxWidth(),
            onClickEvent = onClickEvent
        )
    }
}

/**
 * Picks the footer from liveBottomBox: a brand-colored button for ChatroomFail, a login button for
 * NotLogin, and an avatar with a tappable prompt for EnterMessage. Any other state renders
 * nothing. Each choice reports its own VideoOverlayClickEvent through onClickEvent.
 */
@Composable
fun LiveChatroomFooterL(
    liveBottomBox: LiveBottomBox,
    modifier: Modifier = Modifier,
    onClickEvent: (VideoOverlayClickEvent) -> Unit,
) {
    when (liveBottomBox) {
        is LiveBottomBox.ChatroomFail -> {
            // Sets a brand background with white content explicitly; the NotLogin button below
            // keeps the button's default colors.
            CommonButtonS(
                text = stringResource(id = R.string.live_comment_enter_chatroom),
                onClick = { onClickEvent(VideoOverlayClickEvent.ChatroomError) },
                enabled = true,
                modifier = modifier.padding(
                    horizontal = CommonMargin.m4,
                    vertical = CommonMargin.m2
                ),
                colors = ButtonDefaults.buttonColors(
                    contentColor = colorResource(id = R.color.common_wh),
                    backgroundColor = colorResource(id = R.color.common_brand),
                )
            )
        }
        is LiveBottomBox.NotLogin -> {
            CommonButtonS(
                text = stringResource(id = R.string.live_comment_view_login_title),
                onClick = { onClickEvent(VideoOverlayClickEvent.Login) },
                enabled = true,
                modifier = modifier.padding(
                    horizontal = CommonMargin.m4,
                    vertical = CommonMargin.m2
                )
            )
        }
        is LiveBottomBox.EnterMessage -> {
            // The member provider is resolved through Koin, and getMemberInfo is read on every
            // composition of this branch. With no member, pictureUrl falls back to an empty
            // string, which is still passed to MemberAvatarImage.
            val memberXProvider: IEtMemberX = koinInject()
            val memberInfo: MemberXInfoBean? = memberXProvider.getMemberInfo()
            val pictureUrl = memberInfo?.pictureUrl.orEmpty()
            // Row of fixed footerHeight: the avatar, a gap of m3, then the prompt box taking the
            // remaining width.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(Dimens.ChatroomContainer.footerHeight)
                    .background(colorResource(id = R.color.common_wh))
                    .padding(horizontal = CommonMargin.m4),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MemberAvatarImage(
                    imageUrl = pictureUrl,
                    modifier = Modifier.size(Dimens.AvatarImage.iconSize)
                )
                Spacer(modifier = Modifier.width(CommonMargin.m3))
                // Modifier order matters here. Clipping before background rounds the fill, and
                // putting the click before padding makes the whole rounded box, padding included,
                // open the text field.
                Box(
                    modifier = Modifier
                        .weight(1F)
                        .clip(RoundedCornerShape(CommonMargin.m2))
                        .background(colorResource(id = R.color.common_pwh))
                        .clickableWithUnboundedRipple { onClickEvent(VideoOverlayClickEvent.ShowMsgTextField) }
                        .padding(
                            horizontal = CommonMargin.m4,
                            vertical = CommonMargin.m2
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The prompt text comes from the state's titleRes, so each EnterMessage
                    // instance carries its own string.
                    CommonTextS(
                        text = stringResource(id = liveBottomBox.titleRes),
                        color = colorResource(id = R.color.common_text_medium)
                    )
                }
            }
        }

        else -> {
        }
    }
}

/** 留言文字流輸入框
 *
 * @param avatarUrl String 大頭貼URL
 * @param messageTextState MutableState<String> 留言
 * @param keyboardState State<KeyboardHeightProvider.KeyboardState> 輸入法狀態
 * @param modifier Modifier
 * @param hint Int 輸入提示
 * @param onCloseIME () -> Unit
 * @param onSendAction (String) -> Unit 發送留言
 */
@Composable
fun MsgTextFieldContainerL(
    avatarUrl: String,
    messageTextState: MutableState<String>,
    keyboardState: State<KeyboardHeightProvider.KeyboardState>,
    modifier: Modifier = Modifier,
    @StringRes hint: Int = R.string.live_chat_hint,
    onCloseIME: () -> Unit,
    onSendAction: (String) -> Unit
) {
    // Full-size translucent layer where a tap anywhere calls onCloseIME. The text field is aligned
    // to the bottom start of the layer.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.translucent_background))
            .clickableWithUnboundedRipple { onCloseIME() },
        contentAlignment = Alignment.TopStart
    ) {
        // The caller owns messageTextState, so typed text survives this overlay being removed. The
        // text from the done action is forwarded unchanged to onSendAction, and the keyboard state
        // is passed straight through.
        MsgTextFieldContainer(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            avatarUrl = avatarUrl,
            messageTextState = messageTextState,
            currentKeyboardState = keyboardState,
            onCloseIME = onCloseIME,
            onDoneAction = { onSendAction(it) },
            hintRes = hint
        )
    }
}

/** 回底按鈕
 *
 * @param modifier [Modifier]
 * @param onClicked callback
 */
@Composable
fun ScrollToBottomButton(
    modifier: Modifier = Modifier,
    onClicked: () -> Unit
) {
    // The click comes before the padding, so the tap area includes the m1 padding around the icon.
    Box(
        modifier = modifier
            .clickableWithUnboundedRipple { onClicked() }
            .padding(CommonMargin.m1),
        contentAlignment = Alignment.Center,
    ) {
        // Decorative icon with no content description.
        Image(
            modifier = Modifier.size(Dimens.ChatroomContainer.scrollToBottomIconSize),
            painter = painterResource(id = R.drawable.main_ic_live_scroll_bottom),
            contentDescription = null
        )
    }
}

/** 窄版聊天室項目
 *
 * @param name String 名稱
 * @param message String 留言
 * @param avatarUrl String 大頭貼URL
 * @param selected true 顯示皇冠
 * @param timestamp 留言時間
 * @param modifier [Modifier]
 */
@Composable
fun LiveChatroomItemL(
    name: String,
    message: String,
    avatarUrl: String,
    selected: Boolean,
    timestamp: Long,
    modifier: Modifier = Modifier,
) {
    // The formatter is remembered per row so it is not rebuilt on each recomposition. It turns the
    // timestamp into the time text through formatTimeAgoInThreeDays.
    val formatter = remember {
        EtDateTimeFormatter(
            formatPattern = DateTimeFormatPattern.DateTimePattern1
        )
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = CommonMargin.m4,
                vertical = CommonMargin.m2
            )
    ) {
        // The crown reference is always created, but it is only linked when selected is true.
        val (avatar, nameRef, messageRef, timeRef, crown) = createRefs()
        // The avatar anchors the top-start corner; the name's constraints hang off its top and
        // end.
        MemberAvatarImage(
            modifier = Modifier.constrainAs(avatar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            imageUrl = avatarUrl
        )
        // The name ends at the crown when it is shown, otherwise at the time
        val nameModifier = if (selected) {
            // horizontalBias 0 keeps the name at the start of the space between the avatar and the
            // crown instead of centering it there.
            Modifier.constrainAs(nameRef) {
                top.linkTo(avatar.top)
                start.linkTo(avatar.end)
                end.linkTo(crown.start)
                horizontalBias = 0F
            }
        } else {
            // Without a crown, the name's space runs up to the time text instead.
            Modifier.constrainAs(nameRef) {
                top.linkTo(avatar.top)
                start.linkTo(avatar.end)
                end.linkTo(timeRef.start)
                horizontalBias = 0F
            }
        }
        CommonTextS(
            name,
            nameModifier,
            true,
            color = colorResource(id = R.color.common_brand),
            textAlign = TextAlign.Start
        )
        if (selected) {
            // The crown is centered on the name's line. With bias 0 it sits right after the name
            // rather than midway to the time.
            Image(
                modifier = Modifier.constrainAs(crown) {
                    top.linkTo(nameRef.top)
                    bottom.linkTo(nameRef.bottom)
                    start.linkTo(nameRef.end)
                    end.linkTo(timeRef.start)
                    horizontalBias = 0F
                },
                painter = painterResource(id = R.drawable.main_comment_crown),
                contentDescription = null,
            )
        }
        // The time is pinned to the parent end and centered vertically on the name line.
        CommonTextXS(
            modifier = Modifier.constrainAs(timeRef) {
                top.linkTo(nameRef.top)
                bottom.linkTo(nameRef.bottom)
                end.linkTo(parent.end)
            },
            text = formatter.formatTimeAgoInThreeDays(timestamp),
            color = colorResource(id = R.color.common_brand_medium)
        )
        // fillToConstraints stretches the message from the name's start to the time's end, so long
        // text wraps within that width below the name.
        CommonTextM(
            modifier = Modifier.constrainAs(messageRef) {
                top.linkTo(nameRef.bottom)
                start.linkTo(nameRef.start)
                end.linkTo(timeRef.end)
                width = Dimension.fillToConstraints
            },
            text = message,
            color = colorResource(id = R.color.common_text_deep),
            textAlign = TextAlign.Start
        )
    }
}

/** 直向聊天室項目
 *
 * @param message String 留言
 * @param name String 名稱
 * @param selected true 顯示皇冠
 */
@Composable
fun LiveChatroomItemP(
    name: String,
    message: String,
    selected: Boolean,
) {
    // Rounded bubble: clipping before the background rounds the fill, and the padding sits inside
    // the bubble.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(CommonMargin.m1))
            .background(colorResource(id = R.color.chatroom_message_background))
            .padding(horizontal = CommonMargin.m2, vertical = CommonMargin.m1),
        contentAlignment = Alignment.CenterStart
    ) {
        // Example: name "A", selected, message "hi" builds "A", two spaces, the crown slot, two
        // spaces, "hi". Unselected, it builds "A", two spaces, "hi". Name and message share a font
        // size but differ in color and font family.
        val string = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.common_secondary_1st),
                    fontSize = FontSize.s.dpTextUnit(),
                    fontFamily = fontFamilyBold
                )
            ) {
                append(name)
            }
            if (selected) {
                append("  ")
                // inlineId serves as both the id and the alternate text. The id must match the key
                // in the inlineContent map below for the crown image to be drawn.
                appendInlineContent(inlineId, inlineId)
            }
            append("  ")
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.force_wh),
                    fontSize = FontSize.s.dpTextUnit(),
                    fontFamily = fontFamilyRegular
                )
            ) {
                append(message)
            }
        }
        // The placeholder is an iconSize square, converted to text units, and vertically centered
        // on the text line. The crown Image is drawn into that slot.
        BasicText(
            text = string,
            inlineContent = mapOf(
                inlineId to InlineTextContent(
                    Placeholder(
                        width = Dimens.ChatroomContainer.iconSize.dpTextUnit(),
                        height = Dimens.ChatroomContainer.iconSize.dpTextUnit(),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.main_comment_crown),
                        contentDescription = null
                    )
                }
            )
        )
    }
}

/**
 * The landscape container takes half of the parent width.
 */
private const val ChatroomContainerWidthRatio: Float = 0.5F
/**
 * Shared key that links appendInlineContent to the inlineContent map in LiveChatroomItemP.
 */
private const val inlineId = "crownId"

/**
 * 直向聊天室列表：最新的訊息為第 0 項，顯示在反向排列的最下方
 */
@Composable
private fun LiveChatroomListP(
    modifier: Modifier,
    listState: LazyListState,
    list: List<ChatMsgSayBean>
) {
    // asReversed gives a reversed view of list, so index 0 is its last element; with reverseLayout
    // that element is drawn at the bottom, where scrollToItem(0) lands. Example: list [a, b, c]
    // shows c at the bottom, b above it, and a at the top.
    val messages = list.asReversed()
    LazyColumn(modifier = modifier, state = listState, reverseLayout = true) {
        // Each key joins the index in the reversed view with the item's hash, for example "0-"
        // plus the last message's hash. Key, content type and item content are all built from the
        // same reversed list, so their indices line up.
        items(
            count = messages.size,
            key = LiveChatroomPItemKey(messages) { index, item -> "$index-${item.hashCode()}" },
            contentType = LiveChatroomPContentType(messages)
        ) { index ->
            LiveChatroomPItemContent(messages, messages).invoke(this, index)
        }
    }
}

/**
 * 橫向聊天室列表：最新的訊息為第 0 項，顯示在反向排列的最下方
 */
@Composable
private fun LiveChatroomListL(
    modifier: Modifier,
    listState: LazyListState,
    list: List<ChatMsgSayBean>
) {
    // Same reversal and keying as the portrait list, using the landscape key, content type and
    // item content builders.
    val messages = list.asReversed()
    LazyColumn(modifier = modifier, state = listState, reverseLayout = true) {
        items(
            count = messages.size,
            key = LiveChatroomLItemKey(messages) { index, item -> "$index-${item.hashCode()}" },
            contentType = LiveChatroomLContentType(messages)
        ) { index ->
            LiveChatroomLItemContent(messages).invoke(this, index)
        }
    }
}

/**
 * 列表在反向排列下是否位於最底部：第一個可見項目的索引不超過 [threshold]，threshold 為 0 時還需捲動位移為 0
 */
private fun LazyListState.isScrolledToBottom(orientation: Orientation, threshold: Int): Boolean =
    firstVisibleItemIndex < threshold || (firstVisibleItemIndex == threshold && firstVisibleItemScrollOffset == 0)
