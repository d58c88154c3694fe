/*
 * Applies a VideoSeekBarStyle to an EtSeekBar. It first sets padding, thumb and progress drawable
 * from resources, then the progress values.
 */
package app.video.compose2

import net.lantetix.module.common.extensions.getDimensionPixelSizeById
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.player.ui.EtSeekBar
import net.lantetix.phone.compose.ui.video.VideoSeekBarStyle

internal class SeekBarStyleApplier(
    private val style: VideoSeekBarStyle,
    private val showProgress: Boolean,
    private val progress: Int,
    private val secondaryProgress: Int
) : (EtSeekBar) -> Unit {
    override fun invoke(view: EtSeekBar) {
        view.context.run {
            // Half the horizontal spacing goes on each side. A spacing of 17px gives 8px left and
            // 8px right, because integer division drops the odd pixel.
            val sidePadding = getDimensionPixelSizeById(style.horizontalSpacingResId) / 2
            val topPadding = getDimensionPixelSizeById(style.topTouchAreaHResId)
            val bottomPadding = getDimensionPixelSizeById(style.bottomTouchAreaHResId)
            view.setPadding(
                sidePadding,
                topPadding,
                sidePadding,
                bottomPadding
            )
            // Drawables are fetched again on every invocation and replace whatever the view held.
            view.thumb = getDrawableById(style.thumbResId)
            view.progressDrawable = getDrawableById(style.progressDrawableResId)
        }

        // When showProgress is false, progress is left untouched and the view keeps its current
        // value.
        if (showProgress) {
            view.progress = progress
        }

        // secondaryProgress is written only when it differs, so repeated calls with the same value
        // skip the setter.
        if (view.secondaryProgress != secondaryProgress) {
            view.secondaryProgress = secondaryProgress
        }
    }
}
