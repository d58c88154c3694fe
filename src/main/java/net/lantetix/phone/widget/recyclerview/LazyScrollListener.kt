/*
 * Decides per gesture whether a RecyclerView should take a horizontal drag away from its children.
 * On each down it records the start point; on moves, a mostly vertical or vertically long drag is
 * left alone, while a horizontal drag beyond the slop is intercepted. Once intercepted, every
 * event is redispatched to the item view at the snap helper's current position.
 */
package net.lantetix.phone.widget.recyclerview

import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 水平滑動超過距離時攔截，並把觸控事件轉給目前對齊的項目
 */
class LazyScrollListener(private val snapHelper: EtPagerSnapHelper, displayMetrics: DisplayMetrics) :
    RecyclerView.OnItemTouchListener {

    private var downX = 0f
    private var downY = 0f
    /**
     * Slop in pixels, e.g. 30 dp at density 3.0 gives 90 px.
     */
    private val touchSlop = SPACE * displayMetrics.density

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.x
            downY = motionEvent.y
        }
        if (MotionEvent.ACTION_MOVE == motionEvent.action) {
            val absDX = abs(motionEvent.x - downX)
            val absDY = abs(motionEvent.y - downY)
            // A drag that is more vertical than horizontal, or vertically beyond the slop, is
            // never intercepted.
            if (absDY > absDX || absDY > touchSlop) {
                return false
            }
            if (absDX > touchSlop) {
                // Jumps back to the snapped item before claiming the gesture, so the view that
                // onTouchEvent forwards to is in place.
                recyclerView.scrollToPosition(snapHelper.currentSnapPosition)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        // If the snapped item has no bound view holder, the event is dropped.
        val vh = recyclerView.findViewHolderForAdapterPosition(snapHelper.currentSnapPosition) ?: return
        vh.itemView.dispatchTouchEvent(motionEvent)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    companion object {
        /**
         * 延迟进行滑动的距离
         */
        const val SPACE = 30
    }
}
