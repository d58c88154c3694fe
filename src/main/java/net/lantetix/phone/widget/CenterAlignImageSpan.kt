/*
 * Draws an image span so that its vertical center lines up with the center of the surrounding
 * text's ascent-to-descent range.
 */
package net.lantetix.phone.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * an ImageSpan which aligns the image center to text center
 */
class CenterAlignImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable: Drawable = getDrawable()
        val fm: Paint.FontMetricsInt = paint.fontMetricsInt
        // For example, baseline y=100, ascent=-30, descent=10 and bounds.bottom=40 give
        // (200-20-40)/2=70, so the image spans 70 to 110 and is centered at 90, the text's
        // midpoint.
        val transY = (y + y + fm.descent + fm.ascent - drawable.bounds.bottom) / 2

        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
