/*
 * Gives every line of the span a fixed leading margin of 60 px. The label, which is the number
 * followed by a dot, is drawn only on the span's first line, at the margin's x and on that line's
 * baseline. For example, 3 draws "3.".
 */
package net.lantetix.module.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * 有序清單的段落縮排：在段落第一行前方畫出「編號.」，其餘行與內文對齊
 *
 * @param number 顯示的編號
 */
class NumberIndentSpan(private val number: Int) : LeadingMarginSpan {

    private val label = "$number."

    /**
     * The same width is used for the first and later lines, so wrapped lines start under the first
     * line's text.
     */
    override fun getLeadingMargin(first: Boolean): Int = MARGIN_PX

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Only the first line of the span gets the number.
        if ((text as? Spanned)?.getSpanStart(this) == start) {
            canvas.drawText(label, x.toFloat(), baseline.toFloat(), paint)
        }
    }

    companion object {
        private const val MARGIN_PX = 60
    }
}
