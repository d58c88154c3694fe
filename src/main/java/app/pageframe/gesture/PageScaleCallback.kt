/*
 * Turns drags of the child held as frame.J into either a scale or a sideways slide of it. The
 * clamp methods decide per axis whether it moves, onViewPositionChanged picks scaling or sliding
 * and then requests layout, and onViewReleased settles the child or closes the frame; scaling,
 * sliding and release act only while frame.U is true.
 */
package app.pageframe.gesture

import android.view.View

import androidx.customview.widget.ViewDragHelper

import tw.invictus.palumu.ScalablePageFrame

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// 页面缩小回调，处理特殊的缩放页面运算
class PageScaleCallback(private val frame: ScalablePageFrame) : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean = child == frame.J

    override fun clampViewPositionHorizontal(child: View, proposedLeft: Int, dx: Int): Int {
        val currentLeft = frame.J.left
        // && binds before ||: sideways moves pass when minimized with a step beyond frame.y, or
        // when the head is at the bottom but not at the right; otherwise the left edge stays where
        // it is.
        if (frame.isMinimized && abs(dx) > frame.y || frame.isHeadAtBottom() && !frame.isHeadAtRight()) {
            return proposedLeft
        }
        return currentLeft
    }

    override fun clampViewPositionVertical(child: View, proposedTop: Int, dy: Int): Int {
        if (frame.isMinimized && abs(dy) >= frame.z || !frame.isMinimized && !frame.isHeadAtBottom()) {
            val minTop = frame.paddingTop
            val maxTop = frame.height - frame.J.height - frame.J.paddingBottom - frame.bottomPadding
            return min(max(proposedTop, minTop), maxTop)
        }
        // Otherwise the top is pinned: measured heights 2000 and 1000, scaleX 0.5 and
        // bottomPadding 100 give 1400.
        return ((frame.measuredHeight - frame.J.measuredHeight * frame.scaleX - frame.bottomPadding).toInt())
    }

    override fun getViewVerticalDragRange(child: View): Int = frame.L

    override fun getViewHorizontalDragRange(child: View): Int = frame.M

    // 根据拖动位置，改变页面头部视图（滑动 / 缩放）
    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        if (frame.isHeadAtBottom() && frame.isHeadAtRight()) {
            if (abs(dy) > frame.z)
                scaleHead(top)
            else if (abs(dx) > frame.y)
                slideHead(left)
        } else if (frame.isHeadAtBottom())
            slideHead(left)
        else
            scaleHead(top)

        frame.requestLayout()
    }

    // 释放视图时，决定是否要关闭页面
    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        if (frame.U) {
            if (frame.isHeadAtBottom() && !frame.isHeadAtRight()) {
                // With width 1000 and frame.D 0.3, offset -200 snaps back to 0, offset -400 closes
                // the frame, and an offset of exactly 0 closes it too.
                if (frame.O < 0 && frame.O.toFloat() > frame.D*(-frame.measuredWidth))
                    frame.H.settleCapturedViewAt(0, releasedChild.top)
                else if (frame.O > 0 && frame.O.toFloat() < frame.D*(frame.measuredWidth))
                    frame.H.settleCapturedViewAt(0, releasedChild.top)
                else frame.close()
            } else {
                // A downward fling, or no fling with the fraction past frame.E, settles at the
                // bottom of the drag range; an upward fling always returns to the top.
                val top = if (yvel > 0 || yvel == 0f && frame.P > frame.E)
                    frame.paddingTop + frame.L
                else
                    frame.paddingTop
                frame.H.settleCapturedViewAt(releasedChild.left, top)
            }
            frame.invalidate()
        }
    }

    // 缩放头部视图
    private fun scaleHead(top: Int) {
        if (frame.U) {
            frame.N = top
            // Top 300 with frame.L 600 gives 0.5; with frame.A 2 the scale becomes 0.75 and
            // frame.K's alpha 0.5.
            frame.P = frame.N.toFloat() / frame.L
            frame.J.pivotX = frame.J.width.toFloat() - frame.headRightMargin
            frame.J.pivotY = (frame.J.height.toFloat() - frame.headBottomMargin)
            frame.J.scaleX = 1f - (frame.P / frame.A)
            frame.J.scaleY = frame.J.scaleX
            frame.K.alpha = 1f - frame.P
        }
    }

    // 滑动头部视图
    private fun slideHead(left: Int) {
        if (frame.U) {
            frame.O = left
            frame.J.x = frame.O.toFloat()

            if (frame.O < 0)
                // Left and right use different widths: with width 1000 and frame.B 0.4, offsets
                // -300 and 200 both give alpha 0.5.
                frame.J.alpha = 1f - abs(frame.O) / (frame.measuredWidth * (1 - frame.B))
            else
                frame.J.alpha = 1 - frame.O.toFloat() / (frame.measuredWidth * frame.B)

            if (frame.J.alpha <= 0) frame.close()
        }
    }
}
