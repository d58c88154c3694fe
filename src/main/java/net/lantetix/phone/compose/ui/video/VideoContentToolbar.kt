/*
 * Draws a video's action toolbar in two layouts: a vertical column (VideoContentToolbar) and a
 * horizontal row (VideoContentToolbarL). Each shows icons selected by VideoToolbarConfig flags and
 * by whether optional state was passed in. Every icon composable picks a drawable and attaches a
 * click that forwards a VideoToolBarClickEvent to onEvent. Drawing is delegated to
 * VideoContentToolbarIcon or to a portrait or landscape icon-with-text variant. Mood and comment
 * icons ignore clicks and render at half alpha until their state reports a result, and share is
 * gated on a non-blank link. The runtime subtype of info decides which text layout the mood and
 * comment icons use.
 */
package net.lantetix.phone.compose.ui.video

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.video.compose2.ToolbarClickAction
import coil.load
import net.lantetix.module.common.extensions.toCountRule
import net.lantetix.module.common.extensions.toMoodCount
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.MoodVideoApiState
import net.lantetix.phone.compose.state.ToolBarItem
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.state.VideoToolbarConfig
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.CommonTextM
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.helper.MoodIconHelper

/**
 * 影片內容工具列
 * @param info 相關尺寸資訊
 * @param content 影片內容資訊
 * @param config 工具列的設定
 * @param modifier modifier
 * @param moodState 點讚狀態
 * @param commentBoardState 評論看板狀態
 * @param bookmarked 是否已收藏 (預設為未收藏)
 * @param onEvent Lambda
 * @param onMoodCountItemPositioned Lambda
 */
@Composable
fun VideoContentToolbar(
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    content: VideoContentListState.VideoContent,
    config: VideoToolbarConfig,
    modifier: Modifier = Modifier,
    moodState: VideoMoodState? = null,
    commentBoardState: CommentBoardState? = null,
    bookmarked: Boolean = false,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
    onMoodCountItemPositioned: (toolBarItem: ToolBarItem, coordinates: LayoutCoordinates) -> Unit = { _, _ -> },
) {
    // Fixes the top-to-bottom order: orientation, mood, comment, bookmark, share. A spacer of
    // iconsDistance follows every icon except share, so when share is disabled the column ends
    // with a gap.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (config.isOrientationChangeSupport()) {
            OrientationIcon(content.videoData, info, onEvent = onEvent)
            Spacer(modifier = Modifier.height(info.iconsDistance))
        }
        // Mood needs both the config flag and a non-null moodState, so a null state hides it even
        // when supported. onGloballyPositioned reports this item's layout coordinates, tagged
        // ToolBarItem.Mood, to the caller after each layout pass.
        if (config.isMoodSupport() && moodState != null) {
            MoodIcon(moodState, content.videoData, info, onEvent = onEvent, modifier = Modifier.onGloballyPositioned { onMoodCountItemPositioned(ToolBarItem.Mood, it) })
            Spacer(modifier = Modifier.height(info.iconsDistance))
        }
        // As with mood, a null commentBoardState hides the comment icon regardless of the config
        // flag.
        if (config.isCommentSupport() && commentBoardState != null) {
            VideoCommentIcon(state = commentBoardState, data = content.videoData, info = info, onEvent = onEvent)
            Spacer(modifier = Modifier.height(info.iconsDistance))
        }
        // withoutShadow is left at its default here, so the column uses the shadowed bookmark
        // drawables.
        if (config.isBookmarkSupport()) {
            BookmarkIcon(content.videoData, info, bookmarked = bookmarked, onEvent = onEvent)
            Spacer(modifier = Modifier.height(info.iconsDistance))
        }
        if (config.isShareSupport()) {
            ShareIcon(info = info, data = content.videoData, onEvent = onEvent)
        }
    }
}

/**
 * 影片內容工具列(L version)
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param content VideoContent
 * @param config 顯示config
 * @param modifier modifier
 * @param bookmarked Boolean
 * @param danmakuOn Boolean
 * @param commentBoardState CommentBoardState?
 * @param onEvent Lambda
 */
@Composable
fun VideoContentToolbarL(
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    content: VideoContentListState.VideoContent,
    config: VideoToolbarConfig,
    modifier: Modifier = Modifier,
    bookmarked: Boolean = false,
    danmakuOn: Boolean = false,
    commentBoardState: CommentBoardState? = null,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // Row order is live comment, comment, bookmark, share, then danmaku; this layout has no
    // orientation or mood item.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chatroom flag controls both this leading live-comment icon and the trailing danmaku
        // icon.
        if (config.isChatroomSupport()) {
            LiveCommentIcon(content.videoData, info, onEvent = onEvent)
            Spacer(modifier = Modifier.width(info.iconsDistance))
        }
        if (config.isCommentSupport() && commentBoardState != null) {
            VideoCommentIcon(state = commentBoardState, data = content.videoData, info = info, onEvent = onEvent)
            Spacer(modifier = Modifier.width(info.iconsDistance))
        }
        if (config.isBookmarkSupport()) {
            // The row passes withoutShadow = true to bookmark and share, selecting the flat
            // drawables.
            BookmarkIcon(content.videoData, info, bookmarked = bookmarked, withoutShadow = true, onEvent = onEvent)
            Spacer(modifier = Modifier.width(info.iconsDistance))
        }
        if (config.isShareSupport()) {
            ShareIcon(info = info, withoutShadow = true, data = content.videoData, onEvent = onEvent)
        }
        // Danmaku also requires info to be LiveToolbarIconL, because only that subtype carries
        // danmakuIconDistance and the danmaku sizes; the smart cast makes them readable. Any other
        // info subtype skips danmaku even when chatroom is supported.
        if (config.isChatroomSupport() && info is Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL) {
            Spacer(modifier = Modifier.width(info.danmakuIconDistance))
            DanmakuIcon(danmakuOn, info, onEvent = onEvent)
            Spacer(modifier = Modifier.width(info.iconsDistance))
        }
    }
}

/**
 * 收藏 icon
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param modifier modifier
 * @param bookmarked Boolean，是否已收藏
 * @param withoutShadow Boolean，是否不顯示陰影
 * @param onEvent Lambda
 */
@Composable
fun BookmarkIcon(
    data: VideoData,
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    bookmarked: Boolean = false,
    withoutShadow: Boolean = false,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // Two flags pick one of four drawables; for example, withoutShadow = false and bookmarked =
    // true gives main_ic_video_collected_with_shadow.
    val icon = if (withoutShadow) {
        if (bookmarked) R.drawable.main_ic_video_collected_without_shadow else R.drawable.main_ic_video_uncollect_without_shadow
    } else {
        if (bookmarked) R.drawable.main_ic_video_collected_with_shadow else R.drawable.main_ic_video_uncollect_with_shadow
    }
    // The click builds a ToolbarClickAction from onEvent, data and bookmarked as captured at the
    // latest composition, then invokes it.
    VideoContentToolbarIcon(
        iconRes = icon,
        info = info,
        modifier = modifier
            .testTag("bookmark")
            .clickableWithUnboundedRipple(
                onClick = { ToolbarClickAction(onEvent, data, bookmarked).invoke() },
            ),
    )
}

/**
 * Danmaku icon(L)
 * @param danmakuOn Boolean
 * @param info Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL
 * @param modifier modifier
 * @param onEvent Lambda
 */
@Composable
fun DanmakuIcon(
    danmakuOn: Boolean,
    info: Dimens.VideoContentToolbar.ToolbarInfo.LiveToolbarIconL,
    modifier: Modifier = Modifier,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // The event carries the toggled value: with danmakuOn = true a click sends Danmaku(false). The
    // icon only changes once the caller feeds the new value back through danmakuOn.
    val icon = if (danmakuOn) R.drawable.main_ic_video_danmaku_on else R.drawable.main_ic_video_danmaku_off
    // Sized by the danmaku-specific width and height rather than iconWidth and iconHeight, and
    // without the edge padding that VideoContentToolbarIcon adds.
    Image(
        modifier = modifier
            .testTag("Danmaku")
            .clickableWithUnboundedRipple(
                onClick = { onEvent(VideoToolBarClickEvent.Danmaku(!danmakuOn)) },
            )
            .size(info.danmakuIconWidth, info.danmakuIconHeight),
        painter = painterResource(id = icon),
        contentDescription = null,
    )
}

/**
 * Live Comment icon(L)
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param modifier modifier
 * @param onEvent Lambda
 */
@Composable
fun LiveCommentIcon(
    data: VideoData,
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // Unlike VideoCommentIcon, this icon has no count-state gating, so it is always clickable. It
    // is tinted with force_wh.
    VideoContentToolbarIcon(
        iconRes = R.drawable.main_ic_comment_overlay,
        info = info,
        modifier = modifier
            .testTag("comment")
            .clickableWithUnboundedRipple(
                onClick = { onEvent(VideoToolBarClickEvent.Comment(data)) },
            ),
        filter = ColorFilter.tint(colorResource(id = R.color.force_wh)),
    )
}

/**
 * 按讚 icon
 * @param modifier modifier
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param moodState VideoMoodState
 * @param onEvent Lambda
 */
@Composable
fun MoodIcon(
    moodState: VideoMoodState,
    data: VideoData,
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // Any mood API state other than Initial counts as success here and enables the icon.
    val moodSuccess = moodState.moodApiState.value !is MoodVideoApiState.Initial
    val moodText = if (moodSuccess) {
        // Sums the count of every mood entry and formats it; a sum of zero or an empty list falls
        // back to the action label. For example, counts 3 and 4 give 7, which is passed to
        // toMoodCount.
        moodState.moodCountListState.sumBy { it.count }.takeIf { it > 0 }?.toMoodCount()
            ?: stringResource(id = R.string.action_mood)
    } else {
        stringResource(id = R.string.action_mood)
    }
    // A null selection becomes an empty string so the MoodIconHelper calls receive a non-null id.
    val moodId = moodState.selectedMoodId.value ?: ""
    // Only the portrait info subtype renders anything; for any other subtype MoodIcon composes
    // nothing.
    if (info is Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP) {
        // iconUrl is the selected mood's image URL only when mood has loaded and MoodIconHelper
        // supports the id. Otherwise it is empty, and VideoContentToolbarIconWithTextP shows the
        // default emoji drawable.
        VideoContentToolbarIconWithTextP(
            modifier = modifier
                .testTag(if (moodSuccess) "mood" else "mood_disabled")
                .clickableWithUnboundedRipple(
                    onClick = {
                        if (moodSuccess) {
                            // Clicks made before the mood state leaves Initial are dropped
                            // silently.
                            onEvent(VideoToolBarClickEvent.Mood(data))
                        }
                    },
                ),
            iconRes = R.drawable.main_ic_video_emoji,
            info = info,
            text = moodText,
            iconUrl = MoodIconHelper.getImageUrlByMoodId(moodId)
                .takeIf { moodSuccess && MoodIconHelper.isMoodIdSupported(moodId) } ?: "",
            enabled = moodSuccess,
        )
    }
}

/**
 * 轉向 icon
 * @param modifier modifier
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param onEvent Lambda
 */
@Composable
fun OrientationIcon(
    data: VideoData,
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // The orientation event is always sent with true and the video data.
    VideoContentToolbarIcon(
        iconRes = R.drawable.main_ic_video_fullscreen_with_shadow,
        info = info,
        modifier = modifier
            .testTag("orientation")
            .clickableWithUnboundedRipple(
                onClick = { onEvent(VideoToolBarClickEvent.OrientationChanging(true, data)) },
            ),
    )
}

/**
 * 轉發icon
 * @param modifier modifier
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param onEvent Lambda
 * @param withoutShadow Boolean
 * @param data VideoData
 */
@Composable
fun ShareIcon(
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    withoutShadow: Boolean = false,
    data: VideoData,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // withoutShadow selects the flat share drawable, and the next line pairs it with a force_wh
    // tint; the shadowed drawable is drawn untinted.
    val iconRes = if (withoutShadow) R.drawable.main_ic_video_share_without_shadow else R.drawable.main_ic_video_share_with_shadow
    val filterW = if (withoutShadow) ColorFilter.tint(colorResource(id = R.color.force_wh)) else null
    // A blank share link dims the icon to half alpha and makes clicks send nothing.
    val isShareLinkAvailable = data.shareLink.isNotBlank()
    VideoContentToolbarIcon(
        iconRes = iconRes,
        info = info,
        modifier = modifier
            .testTag("share")
            .clickableWithUnboundedRipple(
                onClick = {
                    if (isShareLinkAvailable) {
                        onEvent(VideoToolBarClickEvent.Share(data))
                    }
                },
            ),
        filter = filterW,
        enabled = isShareLinkAvailable,
    )
}

/**
 * 影片內容, 留言icon以及文字
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param modifier modifier
 * @param state CommentBoardState?
 * @param overlay Boolean
 * @param onEvent Lambda
 */
@Composable
fun VideoCommentIcon(
    state: CommentBoardState?,
    data: VideoData,
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    overlay: Boolean = false,
    onEvent: (VideoToolBarClickEvent) -> Unit = {},
) {
    // overlay switches the drawable and the tint. Only the landscape branch below receives the
    // tint, because the portrait variant takes no color filter.
    val iconRes = if (overlay) R.drawable.main_ic_comment_overlay else R.drawable.main_ic_video_comment
    val filterW = if (overlay) ColorFilter.tint(colorResource(id = R.color.force_wh)) else null
    // A null state yields a null count state, so commentSuccess is false and the text falls back
    // to the action label.
    val commentCountState = state?.commentCountState?.value
    val commentSuccess = commentCountState is CommentBoardState.CountState.Result
    // The count is formatted whenever a count state exists, even when it is not a Result, so a
    // non-Result state can show a number while still disabled.
    val commentCount = commentCountState?.count?.toCountRule()
        ?: stringResource(id = R.string.action_comment)
    // Both layout branches share this modifier. The test tag reflects whether the icon is enabled,
    // and clicks only emit Comment after the count state is a Result.
    val modifierW = modifier
        .testTag(if (commentSuccess) "comment" else "comment_disabled")
        .clickableWithUnboundedRipple(
            onClick = {
                if (commentSuccess) {
                    onEvent(VideoToolBarClickEvent.Comment(data))
                }
            },
        )
    // Portrait and landscape info use different text layouts; an info of any other subtype renders
    // nothing.
    if (info is Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP) {
        VideoContentToolbarIconWithTextP(
            modifier = modifierW,
            iconRes = iconRes,
            info = info,
            text = commentCount,
            enabled = commentSuccess,
        )
    } else if (info is Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconL) {
        VideoContentToolbarIconWithTextL(
            modifier = modifierW,
            iconRes = iconRes,
            info = info,
            text = commentCount,
            enabled = commentSuccess,
            colorFilter = filterW,
        )
    }
}

/**
 * 工具列icon
 * @param iconRes Int
 * @param info Dimens.VideoContentToolbar.ToolbarInfo
 * @param modifier modifier
 * @param filter ColorFilter?
 * @param enabled Boolean
 */
@Composable
fun VideoContentToolbarIcon(
    @DrawableRes iconRes: Int,
    info: Dimens.VideoContentToolbar.ToolbarInfo,
    modifier: Modifier = Modifier,
    filter: ColorFilter? = null,
    enabled: Boolean = true,
) {
    // The caller's modifier, which carries the clickable, comes before the padding, so the tap
    // area includes iconEdgeIncreaseSize on each side. For example, a 24dp icon with 8dp padding
    // is tappable over 40dp. Disabled icons render at 0.5 alpha.
    Image(
        modifier = modifier
            .padding(info.iconEdgeIncreaseSize)
            .width(info.iconWidth)
            .height(info.iconHeight),
        painter = painterResource(id = iconRes),
        contentDescription = null,
        alpha = if (enabled) 1f else 0.5f,
        colorFilter = filter,
    )
}

/**
 * 影片內容, 留言icon以及文字(L)
 * @param iconRes Int
 * @param info VideoToolbarIconL
 * @param text String
 * @param modifier modifier
 * @param enabled Boolean
 * @param colorFilter ColorFilter?
 */
@Composable
fun VideoContentToolbarIconWithTextL(
    @DrawableRes iconRes: Int,
    info: Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconL,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    colorFilter: ColorFilter? = null,
) {
    // The same alpha dims both the icon and the white label, so a disabled item fades as a whole.
    val iconAlpha = if (enabled) 1f else 0.5f
    // The padding sits inside the caller's clickable modifier, which widens the tap area around
    // the icon and text.
    Row(
        modifier = modifier.padding(info.iconEdgeIncreaseSize),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            modifier = Modifier
                .width(info.iconWidth)
                .height(info.iconHeight),
            painter = painterResource(id = iconRes),
            contentDescription = null,
            alpha = iconAlpha,
            colorFilter = colorFilter,
        )
        // A fixed CommonMargin.m1 gap separates the icon from its label.
        Spacer(modifier = Modifier.width(CommonMargin.m1))
        CommonTextM(
            text = text,
            color = colorResource(id = R.color.force_wh).copy(alpha = iconAlpha),
        )
    }
}

/**
 * 影片內容工具列, 圖片icon以及文字(P)
 * @param modifier modifier
 * @param iconRes Int
 * @param info VideoToolbarIconP
 * @param text String
 * @param iconUrl String?
 * @param enabled Boolean
 */
@Composable
fun VideoContentToolbarIconWithTextP(
    @DrawableRes iconRes: Int,
    info: Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP,
    text: String,
    modifier: Modifier = Modifier,
    iconUrl: String? = "",
    enabled: Boolean = false,
) {
    // Coil gets iconRes as both placeholder and error image, so a slow or failing iconUrl still
    // shows the default drawable.
    val iconAlpha = if (enabled) 1f else 0.5f
    // The column fills the available width and adds iconWithTextVerticalIncreaseSize of vertical
    // padding inside the clickable modifier, which enlarges the tap area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = info.iconWithTextVerticalIncreaseSize),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The factory runs only when the view is created, so the drawable is set once there;
        // update runs again on recomposition and re-applies the alpha, so the dimmed look follows
        // enabled, and loads iconUrl (the selected mood's icon) when given, else the drawable.
        AndroidView(
            factory = { context ->
                ImageView(context).apply { setImageResource(iconRes) }
            },
            modifier = Modifier
                .width(info.iconWidth)
                .height(info.iconHeight),
            onReset = { },
            onRelease = { },
            update = { imageView ->
                imageView.alpha = iconAlpha
                imageView.load(iconUrl?.takeIf { it.isNotEmpty() } ?: iconRes) { placeholder(iconRes); error(iconRes) }
            },
        )
        // A black text shadow is passed only when info.hasShadow; otherwise the shadow color is
        // null.
        CommonTextM(
            text = text,
            shadowColor = colorResource(
                id = R.color.black,
            ).takeIf { info.hasShadow },
            color = colorResource(id = R.color.force_wh).copy(alpha = iconAlpha),
        )
    }
}
