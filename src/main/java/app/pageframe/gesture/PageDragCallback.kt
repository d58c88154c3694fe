/*
 * Lets one child be dragged only inside the frame's padding, and in minimized mode snaps it on
 * release to the left or right bound, whichever its center is nearer; the release step reads the
 * last clamped position stored by the clamp methods, not the view's own coordinates.
 */
package app.pageframe.gesture

import android.view.View

import androidx.customview.widget.ViewDragHelper

import tw.invictus.palumu.DraggablePageFrame

import kotlin.math.max
import kotlin.math.min

// 页面拖动回调，允许页面框架拖动，且在最小化模式下做一些特殊计算处理
class PageDragCallback(private val frame: DraggablePageFrame) : ViewDragHelper.Callback() {
    
    /**
     * Both start at zero, so a release before any clamp call uses zero.
     */
    private var left = 0                                        // 最近一次限制后的水平位置
    private var top = 0                                         // 最近一次限制后的垂直位置
    
    override fun tryCaptureView(child: View, pointerId: Int): Boolean = child == frame.D

    override fun clampViewPositionHorizontal(child: View, proposedLeft: Int, dx: Int): Int {
        val minRight = frame.paddingLeft
        val maxRight = frame.width - child.width - frame.paddingRight
        // For example, frame width 1000, paddings 20 and child width 300 allow 20 to 680, so a
        // proposed 700 becomes 680.
        left = min(max(proposedLeft, minRight), maxRight)
        return left
    }

    override fun clampViewPositionVertical(child: View, proposedTop: Int, dy: Int): Int {
        val minBottom = frame.paddingTop
        val maxBottom = frame.height - child.height - frame.paddingBottom
        top = min(max(proposedTop, minBottom), maxBottom)
        return top
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        if (frame.isMinimized) {
            val width = releasedChild.width
            val total = frame.width
            val minLeft = frame.paddingLeft + frame.contentLeftMargin
            val maxLeft = frame.width - releasedChild.width - frame.paddingRight - frame.contentRightMargin

            // Integer halves: a 300-wide child at left 400 gives 550, not below 500 in a 1000-wide
            // frame, so it settles at the right bound.
            if (width / 2 + left < total / 2)
                frame.z.settleCapturedViewAt(minLeft, top)
            else
                frame.z.settleCapturedViewAt(maxLeft, top)
            
            frame.invalidate()
        }
    }
}
