/*
 * Draws a video seek bar by hosting an EtSeekBar inside Compose and keeping its position in sync
 * with player progress and drag state. The outer VideoSeekBar turns the PlayerUiState.Progress
 * percentages into 0..1000 progress values and picks one of four styles and the time labels. It
 * then passes everything to the inner overload, which creates and updates the view. While a drag
 * is under way, the bar shows the shared dragPercentage rather than player progress. A drag sets
 * trackingState to SeekBarDrag and calls onSeekStart; its end resets the state to Idle and reports
 * the target position.
 */
package net.lantetix.phone.compose.ui.video

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView

import net.lantetix.module.player.ui.EtSeekBar
import net.lantetix.module.utils.extensions.parseTimeInHours
import net.lantetix.phone.R
import net.lantetix.phone.compose.state.PlayerUiState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.ui.CommonText2XL
import net.lantetix.phone.compose.ui.CommonTextXS

@Composable
fun VideoSeekBar(
    progressUiState: State<PlayerUiState.Progress>,
    modifier: Modifier = Modifier,
    trackingState: MutableState<StartTrackingTouchState> = remember { mutableStateOf(StartTrackingTouchState.Idle) },
    dragPercentage: MutableState<Float> = remember { mutableStateOf(0f) },
    onSeekStart: () -> Unit = {},
    onSeekEnd: (Long) -> Unit = {},
    withTexts: Boolean = false
) {
    // The bar stays enabled while idle or while it is being dragged itself; tracking from any other source disables it.
    val isEnable = !trackingState.value.isTracking || trackingState.value == StartTrackingTouchState.SeekBarDrag
    // The buffered mark is drawn only when withTexts is true; otherwise it is forced to 0.
    val secondaryProgress = if (!withTexts) {
        0
    } else {
        percentageToProgress(progressUiState.value.bufferedPercentage)
    }

    // These four branches cover each combination of tracking and withTexts; for example, tracking
    // with withTexts false selects PortraitDragStyle.
    val style = when {
        trackingState.value.isTracking.not() && withTexts.not() -> PortraitStyle
        trackingState.value.isTracking && withTexts.not() -> PortraitDragStyle
        trackingState.value.isTracking.not() && withTexts -> LandscapeStyle
        trackingState.value.isTracking && withTexts -> LandscapeDragStyle
        else -> PortraitStyle
    }

    // While tracking, the thumb follows the drag and not playback: a dragPercentage of 0.25 gives
    // progress 250.
    val progress = percentageToProgress(
        if (trackingState.value.isTracking) dragPercentage.value else progressUiState.value.percentage
    )
    // leftText always holds the duration and rightText the current or dragged position; for
    // example, a duration of 600000 with a drag of 0.25 formats 150000 as rightText.
    val (leftText, rightText) = when {
        trackingState.value.isTracking -> {
            progressUiState.value.duration.parseTimeInHours(true) to
                (progressUiState.value.duration * dragPercentage.value).toLong().parseTimeInHours(true)
        }
        withTexts -> {
            progressUiState.value.duration.parseTimeInHours(true) to
                progressUiState.value.position.parseTimeInHours(true)
        }
        else -> "" to ""
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The large position / duration readout appears above the bar only during tracking.
        if (trackingState.value.isTracking) {
            VideoProgressInfo(
                leftText = leftText,
                rightText = rightText
            )
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The position label (rightText) sits before the bar and the duration label (leftText)
            // after it, despite their names.
            if (withTexts) {
                CommonTextXS(
                    text = rightText,
                    maxLines = 1,
                    color = colorResource(id = R.color.force_wh)
                )
                Spacer(modifier = Modifier.width(CommonMargin.m2))
            }

            // max 1000 matches the scale of percentageToProgress, so onProgress maps progress back
            // to a fraction, for example 250 to 0.25. The remembered lambdas keep stable
            // identities, and the inner factory's remember is keyed on them.
            VideoSeekBar(
                progress = progress,
                max = 1000,
                modifier = Modifier.weight(1f),
                onProgress = remember(dragPercentage) {
                    { value: Int, _: Boolean -> dragPercentage.value = value / 1000f }
                },
                onClick = remember(trackingState, onSeekStart) {
                    {
                        // The state changes before onSeekStart runs, so the callback already sees
                        // SeekBarDrag and the bar stays enabled.
                        trackingState.value = StartTrackingTouchState.SeekBarDrag
                        onSeekStart()
                    }
                },
                onDragEnd = remember(trackingState, progressUiState, onSeekEnd) {
                    { value: Int ->
                        trackingState.value = StartTrackingTouchState.Idle
                        // The stop value is scaled by the duration: progress 500 with a duration
                        // of 90000 seeks to 45000.
                        onSeekEnd((progressUiState.value.duration * (value / 1000f)).toLong())
                    }
                },
                secondaryProgress = secondaryProgress,
                style = style,
                enabled = isEnable
            )

            if (withTexts) {
                Spacer(modifier = Modifier.width(CommonMargin.m2))
                CommonTextXS(
                    text = leftText,
                    maxLines = 1,
                    color = colorResource(id = R.color.force_wh)
                )
            }
        }
    }
}

/**
 * Wraps an EtSeekBar view: max and the listener are fixed when the view is created, and style,
 * enabled state and progress values are pushed on each update.
 */
@Composable
fun VideoSeekBar(
    progress: Int,
    secondaryProgress: Int = 0,
    max: Int = 1000,
    modifier: Modifier = Modifier,
    onProgress: (Int, Boolean) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    onDragEnd: (Int) -> Unit = {},
    style: VideoSeekBarStyle = PortraitStyle,
    enabled: Boolean = true
) {
    // The factory runs when the view is created, so a later change to max or to the callbacks does
    // not reach an existing view through this path.
    AndroidView(
        factory = remember(max, onProgress, onClick, onDragEnd) {
            { context: Context ->
                EtSeekBar(context).apply {
                    this.max = max
                    setSeekBarListener(VideoSeekBarListener(onProgress, onClick, onDragEnd))
                }
            }
        },
        modifier = modifier.fillMaxWidth().animateContentSize(),
        update = remember(style, enabled, progress, secondaryProgress) {
            { seekBar: EtSeekBar ->
                // Apply the drawables of the current style before the progress values
                seekBar.thumb = seekBar.context.getDrawable(style.thumbResId)
                // Drawables are replaced with fresh instances on every update, not only when the
                // style changes.
                seekBar.progressDrawable = seekBar.context.getDrawable(style.progressDrawableResId)
                seekBar.isEnabled = enabled
                // The progress values assume the 0..max range set in the factory.
                seekBar.progress = progress
                seekBar.secondaryProgress = secondaryProgress
            }
        },
        onReset = remember { { _: EtSeekBar -> } },
        onRelease = remember { { _: EtSeekBar -> } }
    )
}

@JvmField
val PortraitStyle = VideoSeekBarStyle(
    thumbResId = R.drawable.player_seek_bar_thumb_p,
    progressDrawableResId = R.drawable.player_seek_bar_track_p,
    topTouchAreaHResId = 0,
    horizontalSpacingResId = R.dimen.common_m4
)

/**
 * The drag styles swap in drag thumb and track drawables and use the smaller common_m1 spacing.
 * This file applies only the thumb and track of each style.
 */
val PortraitDragStyle = VideoSeekBarStyle(
    thumbResId = R.drawable.player_seek_bar_thumb_drag_p,
    progressDrawableResId = R.drawable.player_seek_bar_track_drag_p,
    topTouchAreaHResId = 0,
    horizontalSpacingResId = R.dimen.common_m1
)

val LandscapeStyle = VideoSeekBarStyle(
    thumbResId = R.drawable.player_seek_bar_thumb_l,
    progressDrawableResId = R.drawable.player_seek_bar_track_l,
    topTouchAreaHResId = R.dimen.video_seek_bar_thumb_height_l,
    horizontalSpacingResId = R.dimen.common_m3
)

val LandscapeDragStyle = VideoSeekBarStyle(
    thumbResId = R.drawable.player_seek_bar_thumb_drag_l,
    progressDrawableResId = R.drawable.player_seek_bar_track_drag_l,
    topTouchAreaHResId = R.dimen.video_seek_bar_thumb_height_drag_l,
    horizontalSpacingResId = R.dimen.common_m1
)

/**
 * Shows the position in full white followed by " / duration" in the dimmer force_wh_opt70 colour.
 */
@Composable
fun VideoProgressInfo(
    leftText: String,
    rightText: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CommonText2XL(text = rightText, maxLines = 1, color = colorResource(id = R.color.force_wh))
        CommonText2XL(
            text = " / $leftText",
            maxLines = 1,
            color = colorResource(id = R.color.force_wh_opt70)
        )
    }
}

/**
 * 0..1 的百分比換算成進度條 0..1000 的進度值
 */
private fun percentageToProgress(percentage: Float): Int = (percentage * 1000).toInt()
