/*
 * Draws a center-cropped image inside a padded border and, when a caption is set, a vertical
 * gradient strip along the bottom with the caption centered over it. setText stores the caption
 * and measures it into textBounds, which onDraw reads for horizontal centering, so text assigned
 * straight to the field draws with stale bounds.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.lantetix.module.player.R

class VideoPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shadePaint = Paint()

    val textBounds = Rect()

    val borderWidth: Int
    val textBottomMargin: Float
    @ColorInt val gradientStartColor: Int
    @ColorInt val gradientEndColor: Int
    val shadeHeight: Float

    @JvmField
    var text: String? = null

    init {

        scaleType = ImageView.ScaleType.CENTER_CROP
        background = ContextCompat.getDrawable(context, R.drawable.player_bg_preview_video)
        // Cropping to padding keeps the image inside the border set below.
        cropToPadding = true

        borderWidth = resources.getDimensionPixelSize(R.dimen.player_preview_border_width)
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

        textPaint.color = ContextCompat.getColor(context, R.color.player_w1)
        textPaint.textSize = resources.getDimension(R.dimen.player_preview_text_size)
        textBottomMargin = resources.getDimension(R.dimen.player_m2)
        gradientStartColor = ContextCompat.getColor(context, R.color.player_thumbnail_gradient_start)
        gradientEndColor = ContextCompat.getColor(context, R.color.player_thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.player_preview_shade_height)
    }

    //
    //
    //  Lifecycle
    //
    //

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // text 為 Null 或空時不繪製
        if (text.isNullOrEmpty()) {
            return
        }

        val left = 0f + borderWidth
        // The strip spans shadeHeight up from the inner bottom edge; e.g. height 200, shade 40,
        // border 2 gives top 158, bottom 198.
        val top = measuredHeight - shadeHeight - borderWidth
        val right = (measuredWidth - borderWidth).toFloat()
        val bottom = (measuredHeight - borderWidth).toFloat()

        // The shader is rebuilt on each draw because its bounds follow the measured height.
        val shader = LinearGradient(0f, top, 0f, bottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
        shadePaint.shader = shader
        canvas?.drawRect(left, top, right, bottom, shadePaint)

        val text = text
        // Whitespace-only text still gets the gradient but no text.
        if (!text.isNullOrBlank()) {
            val x = (measuredWidth - textBounds.width()) / 2f
            // The y is the text baseline, textBottomMargin above the view's bottom, not above the
            // border.
            val y = measuredHeight - textBottomMargin
            canvas?.drawText(text, x, y, textPaint)
        }
    }

    //
    //
    //  Methods
    //
    //

    fun setText(text: String?) {
        this.text = text
        text?.let {
            if (it.isNotEmpty()) {
                textPaint.getTextBounds(it, 0, it.length, textBounds)
            }
        }
        // Redraws so the new caption and strip appear.
        invalidate()
    }
}
