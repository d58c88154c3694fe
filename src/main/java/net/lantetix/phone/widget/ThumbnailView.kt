/*
 * Shows an image center-cropped inside a uniform border and, when a non-empty caption is set,
 * paints a vertical gradient band along the bottom inside that border with the caption centered
 * over it. setText stores the caption, measures it into textBounds and invalidates, and onDraw
 * then reuses those bounds to center the text. Change the caption through setText rather than by
 * assigning the text field, because a direct assignment leaves the old bounds in place. The three
 * constructors each repeat the same setup, so a change to one must be copied to the others.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.phone.R

// with thumbnail shade, white text
class ThumbnailView : AppCompatImageView {

    /**
     * Pixel inset on every side: it is set as padding so cropToPadding clips the image inside it,
     * and onDraw subtracts it again so the shade stays within the border.
     */
    private var borderWidth: Int = 0
    /**
     * Distance from the view's outer bottom edge, not the inner border, to the caption baseline.
     */
    private var textBottomMargin: Float = 0f
    private val gradientStartColor: Int
    private val gradientEndColor: Int

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint()

    @JvmField
    var text: String? = null

    /**
     * Filled only by setText, and onDraw uses just its width for horizontal centering.
     */
    private val textBounds = Rect()

    private var shadeHeight = 0f

    constructor(context: Context) : super(context) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = context.getDrawableById(R.drawable.bg_preview_video)
        setCropToPadding(true)

        borderWidth = resources.getDimensionPixelSize(R.dimen.video_preview_border_width)
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

        // text
        textPaint.color = ContextCompat.getColor(context, R.color.common_wh)
        textPaint.textSize = resources.getDimension(R.dimen.thumbnail_text)
        textBottomMargin = resources.getDimension(R.dimen.common_m2)

        // gradient
        gradientStartColor = ContextCompat.getColor(context, R.color.thumbnail_gradient_start)
        gradientEndColor = ContextCompat.getColor(context, R.color.thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.thumbnail_shade_height)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = context.getDrawableById(R.drawable.bg_preview_video)
        setCropToPadding(true)

        borderWidth = resources.getDimensionPixelSize(R.dimen.video_preview_border_width)
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

        // text
        textPaint.color = ContextCompat.getColor(context, R.color.common_wh)
        textPaint.textSize = resources.getDimension(R.dimen.thumbnail_text)
        textBottomMargin = resources.getDimension(R.dimen.common_m2)

        // gradient
        gradientStartColor = ContextCompat.getColor(context, R.color.thumbnail_gradient_start)
        gradientEndColor = ContextCompat.getColor(context, R.color.thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.thumbnail_shade_height)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = context.getDrawableById(R.drawable.bg_preview_video)
        setCropToPadding(true)

        borderWidth = resources.getDimensionPixelSize(R.dimen.video_preview_border_width)
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

        // text
        textPaint.color = ContextCompat.getColor(context, R.color.common_wh)
        textPaint.textSize = resources.getDimension(R.dimen.thumbnail_text)
        textBottomMargin = resources.getDimension(R.dimen.common_m2)

        // gradient
        gradientStartColor = ContextCompat.getColor(context, R.color.thumbnail_gradient_start)
        gradientEndColor = ContextCompat.getColor(context, R.color.thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.thumbnail_shade_height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // With no caption, only the image and background are drawn.
        val text = text ?: return

        // An empty caption also skips the shade, while a blank one such as spaces still gets the
        // shade but no text.
        if (text.isNotEmpty()) {
            // draw gradient rectangle
            val left = 0F + borderWidth
            // Example: height 200, shadeHeight 60 and border 4 give top 136 and bottom 196, a 60
            // px band that ends at the inner border.
            val top = measuredHeight.toFloat() - shadeHeight - borderWidth
            val right = measuredWidth.toFloat() - borderWidth
            val bottom = measuredHeight.toFloat() - borderWidth

            // A new vertical gradient is built on each draw so it follows the current height, and
            // CLAMP holds the end colors outside the top to bottom range.
            gradientPaint.setShader(
                LinearGradient(
                    0F,
                    top,
                    0F,
                    bottom,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
                )
            )

            canvas?.drawRect(
                left,
                top,
                right,
                bottom,
                gradientPaint
            )

            // draw text
            text.takeUnless { it.isBlank() }?.let { displayText ->
                val textX = (measuredWidth - textBounds.width()).toFloat() / 2F
                // Example: a width of 300 and a bounds width of 100 put the text start at x 100;
                // textY is a baseline, so descenders fall below it.
                val textY: Float = this@ThumbnailView.measuredHeight - this@ThumbnailView.textBottomMargin
                canvas?.drawText(
                    displayText,
                    textX,
                    textY,
                    textPaint
                )
            }
        }
    }

    fun setText(text: String?) {
        this.text = text

        text?.let {
            if (it.isNotEmpty()) {
                // An empty caption leaves the previous bounds untouched, since onDraw draws no
                // text for it.
                textPaint.getTextBounds(it, 0, it.length, textBounds)
            }
        }

        invalidate()
    }
}
