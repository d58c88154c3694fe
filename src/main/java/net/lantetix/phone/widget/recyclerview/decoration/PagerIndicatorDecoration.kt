/*
 * Draws a row of dashes centred along the bottom of a RecyclerView, one per adapter item, with the
 * dash for the current item in the active colour. On every draw it recomputes the current item
 * from the first visible item and the parent's midline, so the highlight follows scrolling as the
 * list redraws, and it draws nothing when there are fewer than two items.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R

class PagerIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val indicatorWidth = context.resources.getDimension(R.dimen.campaign_indicator_width)

    private val indicatorSpace = context.resources.getDimension(R.dimen.campaign_indicator_space)

    private val strokeWidth = context.resources.getDimension(R.dimen.campaign_indicator_stroke_width)

    private val paint = Paint()

    private val activeColor = ContextCompat.getColor(context, R.color.common_secondary_1st)

    private val inactiveColor = ContextCompat.getColor(context, R.color.common_brand_light)

    private var currentPosition: Int = 0

    init {
        // Round caps extend each dash by half the stroke width beyond both ends.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter?.itemCount
        if (itemCount == null || itemCount <= 1) {
            return
        }
        // With 3 items, width 20 and space 8 the row is 76 long; in a 376-wide parent it starts at
        // 150, which centres it.
        val totalLength = indicatorWidth * itemCount + indicatorSpace * (itemCount - 1)
        val startPosition = (parent.width - totalLength) / 2f
        var startLeft: Float = startPosition
        // Half the stroke is subtracted so the line's full thickness stays inside the bottom edge.
        val y = parent.height - strokeWidth / 2
        // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        currentPosition = layoutManager.findFirstVisibleItemPosition()
        val firstItem = layoutManager.findViewByPosition(currentPosition)
        if (firstItem != null) {
            // 若第一個 item 的右緣在畫面中線左側則指向下一個 item
            if (firstItem.right < parent.width / 2) {
                currentPosition++
            }
        }

        for (index in 0 until itemCount) {
            val endLeft = startLeft + indicatorWidth
            paint.color = if (index == currentPosition) {
                activeColor
            } else {
                inactiveColor
            }
            c.drawLine(startLeft, y, endLeft, y, paint)
            startLeft = endLeft + indicatorSpace
        }

    }
}
