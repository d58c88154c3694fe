/*
 * Sizes a TextureView so its shape follows a video's width-to-height ratio. The ratio is set from
 * outside, and the scale mode comes from the scale_mode XML attribute or setScaleMode. Changing
 * either calls requestLayout, and onMeasure then resizes one side of the parent-allowed size to
 * fit, crop or fill the width.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

import net.lantetix.module.player.R

class VideoTextureView : TextureView {

    /**
     * Zero means no ratio is known, and onMeasure then keeps the parent's size; layout is
     * requested only when the value actually changes.
     */
    var videoWidthHeightRatio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private var scaleMode: ScaleMode = ScaleMode.FIT_CENTER

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        attrs?.apply {
            val a = context.obtainStyledAttributes(attrs, R.styleable.VideoTextureView)
            val index = a.getInteger(R.styleable.VideoTextureView_scale_mode, ScaleMode.FIT_CENTER.ordinal)
            a.recycle()
            // The attribute is matched by enum ordinal, so reordering ScaleMode changes how
            // existing layouts are read; any unknown value falls back to FIT_CENTER.
            scaleMode = when (index) {
                ScaleMode.CENTER_CROP.ordinal -> ScaleMode.CENTER_CROP
                ScaleMode.FILL_WIDTH.ordinal -> ScaleMode.FILL_WIDTH
                else -> ScaleMode.FIT_CENTER
            }
        }
    }

    fun setScaleMode(scaleMode: ScaleMode) {
        if (this.scaleMode != scaleMode) {
            this.scaleMode = scaleMode
            requestLayout()
        }
    }

    // Adjusts the measured size so the view follows the video's aspect ratio for the current scale mode
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width: Int = measuredWidth
        var height: Int = measuredHeight
        if (videoWidthHeightRatio != 0f) {
            val viewRatio = width / height.toFloat()
            // Relative mismatch: a 16:9 video (about 1.78) in a 1080x1080 view gives diff of about
            // 0.78, so FIT_CENTER sets height to 1080 / 1.78 = 607. Mismatches within 1% leave the
            // size unchanged.
            val diff = videoWidthHeightRatio / viewRatio - 1
            when (scaleMode) {
                ScaleMode.FIT_CENTER ->
                    when {
                        diff > 0.01f -> height = (width / videoWidthHeightRatio).toInt()
                        diff < -0.01f -> width = (height * videoWidthHeightRatio).toInt()
                    }
                ScaleMode.CENTER_CROP ->
                    when {
                        diff > 0.01f -> width = (height * videoWidthHeightRatio).toInt()
                        diff < -0.01f -> height = (width / videoWidthHeightRatio).toInt()
                    }
                // Ignores the tolerance and always derives height from width, even when that
                // exceeds the height the parent allowed.
                ScaleMode.FILL_WIDTH -> height = (width / videoWidthHeightRatio).toInt()
            }

        }
        setMeasuredDimension(width, height)
    }

    companion object {}

    enum class ScaleMode {
        FIT_CENTER,
        CENTER_CROP,
        FILL_WIDTH
    }
}
