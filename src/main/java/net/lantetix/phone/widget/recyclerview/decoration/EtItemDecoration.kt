/*
 * Adds spacing around RecyclerView items and draws a divider drawable into the gaps between them.
 * getItemOffsets reserves the space: for a GridLayoutManager it splits the between-item spacing
 * across spans so each gap between neighbouring spans adds up to the full spacing, and for a
 * LinearLayoutManager it puts edge spacing on the ends and item spacing after each item.
 * onDrawOver then paints the divider into the gaps after each child, for lists and single-span
 * grids only. Item spacing can be overridden per position through ISpecificItemSpacingCallback,
 * which both the offset and the drawing paths consult.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import params.ActivityScopedParams

class EtItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Consulted only by the linear branch of getItemOffsets; returning true for a position drops
     * all four edge spacings of that item before the first/last rules run.
     */
    interface IDecorationCallback {
        fun skipEdgeSpacing(position: Int): Boolean
    }

    /**
     * Consulted for every visible child while drawing; true leaves that position without a
     * divider, while its offsets are still reserved.
     */
    interface IDrawDividerCallback {
        fun skipDraw(parent: RecyclerView, position: Int): Boolean
    }

    /**
     * Receives the configured vertical and horizontal spacing as defaults and returns the spacing
     * to use for that position; each axis is read through a separate call.
     */
    interface ISpecificItemSpacingCallback {
        fun getItemSpacing(position: Int, defaultSpacing: ItemSpacing): ItemSpacing
    }

    class ItemSpacing(var verticalSpacing: Float, var horizontalSpacing: Float)

    private var verticalItemSpacing: Float = 0f
    private var horizontalItemSpacing: Float = 0f

    /**
     * While null, onDrawOver draws nothing, but getItemOffsets still reserves the spacing.
     */
    internal var dividerDrawable: Drawable? = null

    private var decorationCallback: IDecorationCallback? = null
    private var drawDividerCallback: IDrawDividerCallback? = null
    private var specificItemSpacingCallback: ISpecificItemSpacingCallback? = null

    /**
     * Only two sides are read per orientation: top and bottom as the start/end inset for
     * vertical-scroll dividers, left and right for horizontal-scroll ones.
     */
    private val dividerPadding = ActivityScopedParams()
    /**
     * Space between the outermost items and the RecyclerView bounds, applied only to the first and
     * last rows or columns along the scroll axis.
     */
    private val edgeSpacing = ActivityScopedParams()

    fun setEdgeSpacing(space: Float) {
        this.setEdgeSpacing(space, space, space, space)
    }

    fun setEdgeSpacing(
            leftEdgeSpacing: Float,
            topEdgeSpacing: Float,
            rightEdgeSpacing: Float,
            bottomEdgeSpacing: Float) {
        this.edgeSpacing.apply {
            left = leftEdgeSpacing
            top = topEdgeSpacing
            right = rightEdgeSpacing
            bottom = bottomEdgeSpacing
        }
    }

    /**
     * 設定 item 間給距
     *
     * @param space item 間給距
     */
    fun setItemSpacing(space: Float) {
        setItemSpacing(space, space)
    }

    /**
     * 設定 item 間給距
     *
     * @param verticalSpacing item 間之間的垂直距離
     * @param horizontalSpacing item 間之間的水平距離
     */
    fun setItemSpacing(verticalSpacing: Float, horizontalSpacing: Float) {
        this.verticalItemSpacing = verticalSpacing
        this.horizontalItemSpacing = horizontalSpacing
    }

    /**
     * A fresh ItemSpacing holding the configured defaults is passed, so the callback cannot alter
     * the stored fields; without a callback the configured spacing is returned as is.
     */
    private fun getItemSpacingHorizontal(position: Int): Float =
            specificItemSpacingCallback?.let {
                it.getItemSpacing(position, ItemSpacing(verticalItemSpacing, horizontalItemSpacing))
            }?.horizontalSpacing ?: horizontalItemSpacing

    private fun getItemSpacingVertical(position: Int): Float =
            specificItemSpacingCallback?.let {
                it.getItemSpacing(position, ItemSpacing(verticalItemSpacing, horizontalItemSpacing))
            }?.verticalSpacing ?: verticalItemSpacing

    fun setCustomItemSpacingCallback(callback: ISpecificItemSpacingCallback?) {
        this.specificItemSpacingCallback = callback
    }

    fun setDecorationCallback(callback: IDecorationCallback?) {
        this.decorationCallback = callback
    }

    fun setDrawDividerCallback(callback: IDrawDividerCallback) {
        this.drawDividerCallback = callback
    }

    /**
     * 設定 divider 顏色
     *
     * @param color 顏色值
     */
    fun setDividerColor(@ColorInt color: Int) {
        this.dividerDrawable = ColorDrawable(color)
    }

    fun setDividerDrawable(drawable: Drawable?) {
        this.dividerDrawable = drawable
    }

    /**
     * 設定左右 padding
     *
     * @param start left padding
     * @param end right padding
     */
    fun setDividerPadding(start: Float, end: Float) {
        // Start is written to both left and top and end to both right and bottom, so
        // vertical-scroll dividers (reading top/bottom) and horizontal-scroll ones (reading
        // left/right) get the same insets.
        this.dividerPadding.apply {
            left = start
            top = start
            right = end
            bottom = end
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        /** 取得 view 在 RecyclerView 的 index. */
        val itemPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets nothing written to outRect.
        if (RecyclerView.NO_POSITION == itemPosition) {
            return
        }

        /** 取得 RecyclerView 的 layout manager. */
        val layoutManager = parent.layoutManager ?: return

        /** 取得 RecyclerView 的 item 項目數量，可判斷是否為第一個或者最後一個 item. */
        val totalItemCount = state.itemCount

        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup = layoutManager.spanSizeLookup
            val spanCount = layoutManager.spanCount

            val spanSize = spanSizeLookup.getSpanSize(itemPosition)
            // The span group is the row (or the column when scrolling horizontally) the item sits
            // in; comparing it with the group of the final item finds the last row.
            val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount)
            val lastGroupIndex = spanSizeLookup.getSpanGroupIndex(totalItemCount - 1, spanCount)
            val spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount)

            // Offsets are kept as floats and truncated when written to outRect, so 10.8 becomes 10
            // pixels.
            var left = 0f
            var top = 0f
            var right = 0f
            var bottom = 0f

            if (layoutManager.canScrollVertically()) {
                // Only the first row gets top edge spacing; every row except the last gets
                // vertical item spacing below it, and the last gets bottom edge spacing instead.
                top = if (spanGroupIndex == 0) {
                    edgeSpacing.top
                } else {
                    0f
                }

                bottom = if (spanGroupIndex == lastGroupIndex) {
                    edgeSpacing.bottom
                } else {
                    getItemSpacingVertical(itemPosition)
                }

                // Each item gives up a share of the spacing so neighbouring spans sum to the full
                // gap. With spanCount 3 and spacing 30, widthPerSpan is 10: span 0 gets right 10,
                // span 1 gets left 20 and right 20, span 2 gets left 10, giving gaps of 10+20 and
                // 20+10, both 30.
                val widthPerSpan = getItemSpacingHorizontal(itemPosition) / spanCount

                // An item covering the whole row touches both sides, so it gets both edge
                // spacings.
                right = if (spanCount == 1 || spanCount == spanSize) {
                    left = edgeSpacing.left
                    edgeSpacing.right
                } else if (spanIndex == 0) {
                    left = edgeSpacing.left
                    widthPerSpan * (spanIndex + 1)
                } else if (spanIndex + spanSize == spanCount) {
                    left = widthPerSpan * (spanCount - spanIndex)
                    edgeSpacing.right
                } else {
                    left = widthPerSpan * (spanCount - spanIndex)
                    widthPerSpan * (spanIndex + 1)
                }
            } else {
                // Horizontal scrolling mirrors the vertical case with axes swapped: span groups
                // are columns, so only the first column gets left edge spacing and each column
                // except the last is followed by the horizontal spacing.
                left = if (spanGroupIndex == 0) {
                    edgeSpacing.left
                } else {
                    0f
                }

                val horizontalSpacing = getItemSpacingHorizontal(itemPosition)
                // Vertical spacing is split across spans the same way widthPerSpan splits
                // horizontal spacing in the vertical branch.
                val heightPerSpan = getItemSpacingVertical(itemPosition) / spanCount

                right = if (spanGroupIndex == lastGroupIndex) {
                    edgeSpacing.right
                } else {
                    horizontalSpacing
                }

                if (spanCount == 1 || spanCount == spanSize) {
                    top = edgeSpacing.top
                    bottom = edgeSpacing.bottom
                } else if (spanIndex == 0) {
                    top = edgeSpacing.top
                    bottom = heightPerSpan * (spanIndex + 1)
                } else if (spanIndex + spanSize == spanCount) {
                    top = heightPerSpan * (spanCount - spanIndex)
                    bottom = edgeSpacing.bottom
                } else {
                    top = heightPerSpan * (spanCount - spanIndex)
                    bottom = heightPerSpan * (spanIndex + 1)
                }
            }
            /** 設定 item 四個方向 space. */
            outRect.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        } else if (layoutManager is LinearLayoutManager) {
            var leftItemSpacing = 0f
            var topItemSpacing = 0f
            var rightItemSpacing = 0f
            var bottomItemSpacing = 0f
            // A true result zeroes all four edge values; item spacing between neighbours still
            // applies.
            val shouldSkipEdgeSpacing = decorationCallback?.skipEdgeSpacing(itemPosition) == true
            if (!shouldSkipEdgeSpacing) {
                leftItemSpacing = edgeSpacing.left
                rightItemSpacing = edgeSpacing.right
                topItemSpacing = edgeSpacing.top
                bottomItemSpacing = edgeSpacing.bottom
            }

            // Along the scroll axis only the first item keeps its leading edge and only the last
            // keeps its trailing edge; every other item gets item spacing after it and nothing
            // before. Across the axis, the edge spacing applies to every item.
            if (layoutManager.canScrollVertically()) {
                topItemSpacing = if (itemPosition <= 0) {
                    topItemSpacing
                } else {
                    0f
                }
                bottomItemSpacing = if (itemPosition < totalItemCount - 1) {
                    getItemSpacingVertical(itemPosition)
                } else {
                    bottomItemSpacing
                }
            } else {
                leftItemSpacing = if (itemPosition <= 0) {
                    leftItemSpacing
                } else {
                    0f
                }
                rightItemSpacing = if (itemPosition < totalItemCount - 1) {
                    getItemSpacingHorizontal(itemPosition)
                } else {
                    rightItemSpacing
                }
            }
            outRect.top = topItemSpacing.toInt()
            outRect.bottom = bottomItemSpacing.toInt()
            outRect.left = leftItemSpacing.toInt()
            outRect.right = rightItemSpacing.toInt()
        } else {
            "[getItemOffsets] unsupported LayoutManager: $layoutManager"
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter ?: return
        // Nothing is drawn without a drawable or with an empty adapter.
        if (adapter.itemCount <= 0 || dividerDrawable == null) return

        // Grids with more than one span get no dividers at all; a single-span grid is drawn like a
        // linear list.
        val layoutManager = parent.layoutManager

        /** 當 column 為 1 時繪製分隔線.  */
        if (layoutManager is GridLayoutManager && layoutManager.spanCount > 1) return

        /** RecyclerView 佈局.  */
        val lm = parent.layoutManager ?: return

        /** 當為垂直滾動時繪製分隔線.  */
        if (lm.canScrollVertically()) {
            // The check uses the configured spacing rather than the per-position callback value,
            // so a zero default turns off every vertical divider even where the callback would
            // widen a gap.
            if (verticalItemSpacing <= 0) return
            val startValue = dividerPadding.top
            val endValue = dividerPadding.bottom
            var childView: View?
            var itemPosition: Int
            val childCount = parent.childCount
            for (childIndex in 0 until childCount) {
                childView = parent.getChildAt(childIndex)
                if (null != childView) {
                    itemPosition = parent.getChildAdapterPosition(childView)
                    val skipDraw = drawDividerCallback?.skipDraw(parent, itemPosition) ?: false // 此 item 不畫 divider
                    if (skipDraw) continue

                    // The divider spans the child's width inset by the divider padding; if the
                    // insets exceed the width the child is skipped.
                    val left = childView.left + startValue
                    val right = childView.right - endValue
                    if (left > right) continue

                    // The divider fills the space from the child's bottom edge down by that
                    // position's vertical spacing; a negative spacing puts top below bottom and
                    // the child is skipped.
                    val top = childView.bottom.toFloat()
                    val bottom = top + getItemSpacingVertical(itemPosition)
                    if (top > bottom) continue

                    dividerDrawable?.let {
                        it.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                        it.draw(c)
                    }
                }
            }
        } else {
            // Any layout manager that cannot scroll vertically is drawn as horizontal.
            drawHorizontalDivider(c, parent) // 繪製水平分隔線
        }
    }

    /**
     * 繪製水平分隔線
     *
     * @param canvas RecyclerView 可繪製的畫布
     * @param parent Adapter View
     */
    fun drawHorizontalDivider(canvas: Canvas, parent: RecyclerView) {

        // Mirrors the vertical case: insets from dividerPadding left/right shrink the child's
        // height, and the divider fills the gap from the child's right edge across that position's
        // horizontal spacing.
        if (horizontalItemSpacing <= 0) return

        val startValue = dividerPadding.left
        val endValue = dividerPadding.right

        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val view = parent.getChildAt(index) ?: continue
            val itemPosition = parent.getChildAdapterPosition(view)
            val skipDraw = drawDividerCallback?.skipDraw(parent, itemPosition) ?: false // 此 item 不畫 divider
            if (skipDraw) continue

            val top = view.top + startValue
            val bottom = view.bottom - endValue
            if (top > bottom) continue

            val left = view.right.toFloat()
            val right = left + getItemSpacingHorizontal(itemPosition)
            if (left > right) continue

            dividerDrawable?.let {
                it.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                it.draw(canvas)
            }
        }
    }

    /**
     * Sets the four edges and both item spacings to one value; divider padding and callbacks are
     * left unchanged.
     */
    fun setAllSpacing(space: Float) {
        this.edgeSpacing.apply {
            left = space
            top = space
            right = space
            bottom = space
        }
        this.verticalItemSpacing = space
        this.horizontalItemSpacing = space
    }
}
