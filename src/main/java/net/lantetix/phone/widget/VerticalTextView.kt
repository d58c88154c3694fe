/*
 * Draws a text view's content turned a quarter turn, reading either top to bottom or bottom to
 * top. The text is measured with width and height swapped, so it is laid out as ordinary
 * horizontal text, and onDraw rotates the canvas to stand that layout upright in the narrow view.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.jvm.JvmOverloads

import net.lantetix.phone.R

/**
 * Vertical text view
 *
 * 垂直顯示的文字檢視
 * @property rotation
 */
class VerticalTextView @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var rotation: VerticalRotation = VerticalRotation.Degree90

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView)

        val rotation = ta.getInt(R.styleable.VerticalTextView_verticalRotation, VerticalRotation.Degree90.index)

        ta.recycle()
        // Only index 0 maps to Degree90; any other attribute value falls back to Degree270.
        this.rotation = if (rotation == VerticalRotation.Degree90.index) {
            VerticalRotation.Degree90
        } else {
            VerticalRotation.Degree270
        }
    }

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        paint.color = currentTextColor
        paint.drawableState = drawableState

        canvas.save()
        when (rotation) {
            // For a 40 by 200 view, Degree90 moves the origin to the top-right corner (40, 0)
            // before rotating, so lines run downward; Degree270 starts at the bottom-left corner,
            // so lines run upward.
            VerticalRotation.Degree90 -> canvas.translate(width.toFloat(), 0f)
            VerticalRotation.Degree270 -> {
                canvas.translate(0f, height.toFloat())
            }
        }
        canvas.rotate(rotation.degree)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        // Draws only the text layout, without calling super.onDraw.
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the specs swapped, the text lays out along the available height; the measured
        // result is then swapped back into the view's real width and height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    /**
     * Set vertical rotation
     *
     * @param rotation
     */
    fun setVerticalRotation(rotation: VerticalRotation) {
        this.rotation = rotation
        invalidate()
    }

    /**
     * 垂直顯示角度
     *
     * @property index
     * @property degree
     */
    sealed class VerticalRotation(val index: Int, val degree: Float) {

        /**
         * Degree90
         *
         * 順時針偏轉90度 (由上往下)
         */
        data object Degree90 : VerticalRotation(0, 90f)

        /**
         * Degree270
         *
         * 順時針偏轉270度 (由下往上)
         */
        data object Degree270 : VerticalRotation(1, 270f)
    }
}
