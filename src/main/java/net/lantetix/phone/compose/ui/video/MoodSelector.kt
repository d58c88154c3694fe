/*
 * Draws a row of mood icons with counts over a video, plus a full-size layer beneath it that
 * handles gestures. MoodSelectorContainer reads videoMoodState.isSelectorShown() and passes it to
 * MoodGestureOverlay. It then places MoodSelector at the bottom-start of a full-size Box, lifted
 * by a bottom padding computed from toolbar measurements. MoodSelector turns the state's count
 * list into MoodItemRow values and shows one MoodIconItem for each, fading the row in and out with
 * the same shown flag. Each item's click goes to the MoodRowBuilder value, which is given the
 * dismiss callback, a coroutine scope, the view model from LocalVideoMoodViewModel and the shared
 * state.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.video.compose2.MoodRowBuilder
import coil.compose.AsyncImage
import coil.request.ImageRequest
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.pxToDp
import net.lantetix.phone.compose.theme.toPx
import net.lantetix.phone.compose.ui.CommonTextS
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.compose.ui.clickableWithoutRipple
import net.lantetix.phone.compose.ui.swipeLeft
import net.lantetix.phone.compose.ui.getSwipeLeftViewConfiguration
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import org.koin.compose.koinInject

@Composable
fun MoodGestureOverlay(
    selectorShown: Boolean,
    modifier: Modifier = Modifier,
    onSwipeLeft: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    // While the selector is hidden, the overlay keeps the caller's modifier unchanged, so no swipe
    // or click handlers are attached.
    var overlayModifier = modifier
    if (selectorShown) {
        // The swipe threshold from Dimens is converted to pixels. The swipe handler is chained
        // before the click handler, and a tap anywhere on the overlay calls onClick.
        overlayModifier = modifier
            .swipeLeft(
                Dimens.SwipeGesture.swipeThreshold.toPx(),
                onSwipeLeft
            )
            .clickableWithoutRipple {
                onClick()
            }
    }
    // The empty Box is composed inside a provider that replaces LocalViewConfiguration, so
    // anything under it that reads that local sees the configuration from
    // getSwipeLeftViewConfiguration.
    CompositionLocalProvider(LocalViewConfiguration provides getSwipeLeftViewConfiguration()) {
        Box(modifier = overlayModifier) {}
    }
}

@Composable
fun MoodIconItem(
    itemRow: MoodItemRow,
    count: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (itemRow: MoodItemRow) -> Unit
) {
    // A selected item gets a brand-light pill. Unselected items use a transparent background with
    // the same shape and padding, so every item keeps the same size.
    val backgroundColorId = if (selected) R.color.common_brand_light else android.R.color.transparent
    // Clipping comes first, so the background and the unbounded ripple drawn by the click modifier
    // are cut to the circle. The padding comes after the click modifier, so the padded area is
    // part of the touch target.
    Row(modifier = modifier
        .clip(CircleShape)
        .background(
            color = colorResource(id = backgroundColorId),
            shape = CircleShape
        )
        .testTag("MoodIconItem")
        .clickableWithUnboundedRipple {
            onItemClick(itemRow)
        }
        .padding(CommonMargin.m1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The same error drawable is used both while the image loads and when loading fails.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(itemRow.imgUrl)
                .build(),
            contentDescription = null,
            modifier = modifier
                .clip(CircleShape)
                .size(Dimens.MoodIconItem.iconSize),
            placeholder = painterResource(id = R.drawable.main_mood_emoji_error),
            error = painterResource(id = R.drawable.main_mood_emoji_error),
        )
        Spacer(modifier = Modifier.width(CommonMargin.m1))
        // A count of 0 uses the inactive text colour. Any other count, such as 3, uses the active
        // colour.
        val textColorId = if (count == 0) {
            R.color.footer_mood_count_text_color_inactive
        } else {
            R.color.footer_mood_count_text_color_active
        }
        // The count is formatted by StringFormatUtil, and the text is bold only for the selected
        // item.
        CommonTextS(
            text = StringFormatUtil.toNumberFormatWithThousandSeparator(count),
            bold = selected,
            color = colorResource(id = textColorId)
        )
    }
}

@Composable
fun MoodSelector(
    id: Long,
    type: Short,
    index: Int,
    videoMoodState: VideoMoodState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    val etDmpClient = koinInject<IEtDmpClient>()
    // The rows are rebuilt on every recomposition. isSelected is true only for the row whose id
    // equals selectedMoodId.value, and a null image URL becomes an empty string.
    val rows = videoMoodState.moodCountListState.map {
        MoodItemRow(
            it.id,
            MoodIconHelper.getImageUrlByMoodId(it.id) ?: "",
            it.count,
            it.id == videoMoodState.selectedMoodId.value
        )
    }

    // With no mood counts, onDismiss is called during composition and nothing is drawn. It is
    // called again on each recomposition while the list stays empty.
    if (rows.isEmpty()) {
        onDismiss()
    } else {
        // These control points give an ease-in-out curve, and the 300 ms tween is shared by the
        // fade-in and the fade-out.
        val easing = CubicBezierEasing(0.42F, 0F, 0.58F, 1F)
        val tween = tween<Float>(durationMillis = 300, easing = easing)
        // The scope belongs to this composition and is handed to every item's click handler.
        val coroutineScope = rememberCoroutineScope()
        val videoMoodViewModel = LocalVideoMoodViewModel.current
        val context = LocalContext.current
        // Visibility follows isSelectorShown(), while the rows are computed whether or not the
        // selector is shown.
        AnimatedVisibility(
            visible = videoMoodState.isSelectorShown(),
            enter = fadeIn(animationSpec = tween),
            exit = fadeOut(animationSpec = tween)
        ) {
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Items appear in list order, and each one gets its own MoodRowBuilder built for
                // that row as its click handler.
                rows.forEach { row ->
                    MoodIconItem(
                        itemRow = row,
                        count = row.count,
                        selected = row.isSelected,
                        onItemClick = MoodRowBuilder(index, id, context, onDismiss, coroutineScope, videoMoodViewModel, etDmpClient, videoMoodState, row, type)
                    )
                }
            }
        }
    }
}

@Composable
@JvmName("MoodSelectorContainer_8B2PmL0")
fun MoodSelectorContainer(
    id: Long,
    type: Short,
    index: Int,
    size: IntSize,
    toolbarInfo: Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP,
    videoMoodState: VideoMoodState,
    modifier: Modifier = Modifier,
    onSwipeLeft: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // This value feeds only the overlay. MoodSelector reads isSelectorShown() again itself.
    val selectorShown = videoMoodState.isSelectorShown()
    MoodGestureOverlay(
        selectorShown = selectorShown,
        modifier = modifier,
        onSwipeLeft = onSwipeLeft,
        onClick = onDismiss
    )

    val moodSelector = Dimens.MoodSelector
    // The layout height in dp is used twice: once directly and once inside shareTop. For example,
    // a height of 500dp, an offset of 20dp, an iconsDistance of 60dp, an increase of 10dp and a
    // list height of 48dp give commentTop 520dp, shareTop 580dp and listHeight 500+580-10-48 =
    // 1022dp.
    val commentTop = size.height.pxToDp() + moodSelector.commentBottomOffset
    val shareTop = toolbarInfo.iconsDistance + commentTop
    // Bottom margin of the list, clamped so it is never negative
    val listHeight = size.height.pxToDp() + shareTop - toolbarInfo.iconWithTextVerticalIncreaseSize -
        dimensionResource(id = R.dimen.mood_list_height)
    val listMarginBottom = if (listHeight > 0.dp) listHeight else 0.dp
    // Bottom-start alignment pins the row to the bottom edge, so the bottom padding lifts it by
    // exactly listMarginBottom.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomStart
    ) {
        MoodSelector(
            id = id,
            type = type,
            index = index,
            videoMoodState = videoMoodState,
            modifier = Modifier
                .padding(
                    start = moodSelector.selectorLeftMargin,
                    end = moodSelector.selectorRightMargin,
                    bottom = listMarginBottom
                ),
            onDismiss = onDismiss
        )
    }
}
