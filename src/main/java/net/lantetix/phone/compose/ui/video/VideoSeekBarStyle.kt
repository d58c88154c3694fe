/*
 * Groups the resource IDs for a video seek bar's thumb, progress drawable and side spacing, plus
 * optional touch-area heights that default to 0.
 */
package net.lantetix.phone.compose.ui.video

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

data class VideoSeekBarStyle(
    @DrawableRes val thumbResId: Int,
    @DrawableRes val progressDrawableResId: Int,
    @DimenRes val horizontalSpacingResId: Int,
    @DimenRes val topTouchAreaHResId: Int = 0,
    @DimenRes val bottomTouchAreaHResId: Int = 0
)
