/*
 * Sets item offsets for a staggered grid. Outer edges use edgeSpacing, and gaps between items use
 * verticalSpacing and horizontalSpacing. The setters only store values, and getItemOffsets reads
 * them on each layout pass.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 瀑布形的GridLayoutManager 用的 Decoration
 */
class StaggeredGridBorderDecoration : RecyclerView.ItemDecoration() {
    val edgeSpacing = EdgeSpacing()
    var verticalSpacing = 0f
    var horizontalSpacing = 0f


    fun setAllSpacing(spacing: Float) {
        edgeSpacing.left = spacing
        edgeSpacing.top = spacing
        edgeSpacing.right = spacing
        edgeSpacing.bottom = spacing
        verticalSpacing = spacing
        horizontalSpacing = spacing
    }

    fun setEdgeSpacing(left: Float, top: Float, right: Float, bottom: Float) {
        edgeSpacing.left = left
        edgeSpacing.top = top
        edgeSpacing.right = right
        edgeSpacing.bottom = bottom
    }

    fun setEdgeSpacing(spacing: Float){
        setEdgeSpacing(spacing,spacing,spacing,spacing)
    }
    fun setItemSpacing(vertical: Float, horizontal: Float) {
        verticalSpacing = vertical
        horizontalSpacing = horizontal
    }

    fun setItemSpacing(spacing: Float) {
        setItemSpacing(spacing, spacing)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Both casts throw if the RecyclerView does not use StaggeredGridLayoutManager and its
        // layout params.
        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanCount = layoutManager.spanCount
        val spanIndex = layoutParams.spanIndex
        val position = parent.getChildAdapterPosition(view)
        val totalCount = state.itemCount

        // Only the first spanCount adapter positions get the top edge. Other rows get no top
        // offset, because the item above supplies the gap through its bottom.
        val top = if (position< spanCount) {
            edgeSpacing.top
        } else {
            0f
        }

        // With 10 items and 3 spans, positions 7 to 9 satisfy 10 - position <= 3 and get the
        // bottom edge.
        val bottom = if (totalCount-position<=spanCount){
            edgeSpacing.bottom
        } else {
            verticalSpacing
        }

        // Splitting horizontalSpacing across neighbours keeps each inner gap equal. With 3 spans
        // and spacing 30, the average is 10. Span 0 gets right 10, span 1 gets left 20 and right
        // 20, and span 2 gets left 10, so each gap totals 30.
        val average = horizontalSpacing / spanCount

        val left = if (spanIndex == 0) {
            //第一行的左方
            edgeSpacing.left
        } else {
            average * (spanCount - spanIndex)
        }

        val right = if ((spanIndex + 1) == spanCount) {
            edgeSpacing.right
        } else {
            average * (spanIndex + 1)
        }
        // toInt truncates toward zero, so fractional spacing loses its remainder.
        outRect.left = left.toInt()
        outRect.top = top.toInt()
        outRect.right = right.toInt()
        outRect.bottom = bottom.toInt()
    }

    inner class EdgeSpacing() {
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
    }
}
