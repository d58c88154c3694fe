/*
 * Draws a horizontal progress bar: the left part, sized by progress, in the foreground paint and
 * the rest in the background paint, clipped to a rounded path. onMeasure stores the measured size
 * in bounds, which onDraw reads, so a measure pass must come first. With customDraw false, plain
 * View drawing is used.
 */
package player.callbacks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

abstract class BaseProgressView(context: Context) : View(context) {

    /**
     * 是否要自行繪製進度條
     */
    var customDraw: Boolean = false

    /**
     * Fraction of the width filled with the foreground, from 0 to 1; 1 fills the whole bar.
     */
    var progress: Float = DEFAULT_VALUE

    val bounds: RectF = RectF()

    var scale: Float = 1.0F

    final override fun onDraw(canvas: Canvas) {
        if (!customDraw) {
            super.onDraw(canvas)
        } else {
            // Custom drawing needs this to be a ProgressControlView, since the paints, clip path
            // and listener live there.
            val progressView = this as ProgressControlView
            val bounds = progressView.bounds
            val currentBottom = bounds.height()
            val currentRight = bounds.width()

            // For example, width 200 and progress 0.25 give 50: foreground covers 0 to 50 and
            // background 50 to 200.
            val progressOfBound = currentRight * progressView.progress

            val fgPaint: Paint = progressView.fgPaint
            val bgPaint: Paint = progressView.bgPaint
            canvas.clipPath(progressView.clipPath)
            canvas.drawRect(0F, 0F, progressOfBound, currentBottom, fgPaint)
            canvas.drawRect(progressOfBound, 0F, currentRight, currentBottom, bgPaint)

            progressView.progressListener?.let {
                // 進度回報延後到繪製完成之後執行
                val progressAction = Runnable {
                    it.onChanged(progress)
                }
                progressView.post(progressAction)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int,
                           heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val bounds = bounds
        val currentLeft = 0F
        val currentTop = 0F
        val currentRight = measuredWidth.toFloat()
        val currentBottom = measuredHeight.toFloat()
        bounds.set(currentLeft, currentTop, currentRight, currentBottom)
    }

    companion object {
        const val DEFAULT_VALUE: Float = 1.0F
    }
}
