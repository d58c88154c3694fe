/*
 * RecyclerView that tracks the latest pointer's starting point and won't intercept a move until it
 * travels past the touch slop along an axis its layout manager can scroll. Down and pointer-down
 * events record the position and then pass on to RecyclerView. setScrollingTouchSlop keeps the
 * local slop in step with the paging or default choice.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that only intercepts a move once it passes the touch slop along a scrollable axis.
 */
class EtWebPager : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    private var activePointerId: Int = -1
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val action = e.actionMasked
        val actionIndex = e.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, and every recorded point uses this same rounding.
                activePointerId = e.getPointerId(0)
                lastTouchX = (e.x + 0.5f).toInt()
                lastTouchY = (e.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = e.getPointerId(actionIndex)
                lastTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                lastTouchY = (e.getY(actionIndex) + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                // If the tracked pointer isn't in this event, the move is not intercepted.
                if (index < 0) return false
                val layoutManager = this.layoutManager
                // Once a drag is under way, or when there is no layout manager, moves go straight
                // to RecyclerView.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING && layoutManager != null) {
                    val x = (e.getX(index) + 0.5f).toInt()
                    val y = (e.getY(index) + 0.5f).toInt()
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY

                    val canScrollHorizontally = layoutManager.canScrollHorizontally()
                    val canScrollVertically = layoutManager.canScrollVertically()

                    // When both axes can scroll, only the slop decides. With a single scrollable
                    // axis, the motion must also be at least as long on that axis as on the other.
                    // For example, horizontal-only with slop 8, dx 10 and dy 20: 10 > 8 but 10 <
                    // 20, so the move isn't intercepted.
                    val moveHorizontally = canScrollHorizontally && Math.abs(dx) > touchSlop
                            && (canScrollVertically || Math.abs(dx) >= Math.abs(dy))
                    val moveVertically = canScrollVertically && Math.abs(dy) > touchSlop
                            && (canScrollHorizontally || Math.abs(dy) >= Math.abs(dx))

                    if (!moveHorizontally && !moveVertically) {
                        return false
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        touchSlop = when (slopConstant) {
            RecyclerView.TOUCH_SLOP_PAGING -> vc.scaledPagingTouchSlop
            else -> vc.scaledTouchSlop
        }
    }
}
