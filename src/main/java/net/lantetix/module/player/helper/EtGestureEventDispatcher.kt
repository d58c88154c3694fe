/*
 * Turns raw MotionEvents into GestureEvents for one listener. On down it records the touch point,
 * and on the first move past the touch slop it locks the gesture to one axis. After that, each
 * move reports the distance from the down point. Edge swipes need setTouchAreaSize first, because
 * with a width of zero every horizontal swipe comes out as a CenterSwipe. Per-gesture state (down
 * point, axis, last event) restarts on each ACTION_DOWN, and the last event is handed to Finish on
 * up or cancel and then cleared.
 */
package net.lantetix.module.player.helper

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * 將播放器上的觸控事件轉成手勢事件：點擊、上下滑動（亮度/音量）、中間區域的左右滑動（進度）
 * 以及兩側邊緣的左右滑動。
 */
class EtGestureEventDispatcher(context: Context, private val listener: IGestureListener) {

    interface IGestureListener {
        fun onHandleEvent(event: GestureEvent)
    }

    /**
     * isSwipeEvent is true only for the five swipe kinds; Idle, Down, Click and Finish keep false.
     */
    sealed class GestureEvent {
        /**
         * 滑動類事件的 distance：上下滑動時往上為正，左右滑動時往右為正，單位 px
         */
        open val isSwipeEvent: Boolean get() = false

        /**
         * lastEvent holds this value before the first gesture and again after each up or cancel.
         */
        data object Idle : GestureEvent()
        data class Down(val downX: Float, val downY: Float) : GestureEvent()
        data class Click(val downX: Float, val downY: Float) : GestureEvent()
        data class TopSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent() {
            override val isSwipeEvent: Boolean get() = true
        }
        data class BottomSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent() {
            override val isSwipeEvent: Boolean get() = true
        }
        data class LeftSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent() {
            override val isSwipeEvent: Boolean get() = true
        }
        data class RightSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent() {
            override val isSwipeEvent: Boolean get() = true
        }
        data class CenterSwipe(val downX: Float, val downY: Float, val distance: Float) : GestureEvent() {
            override val isSwipeEvent: Boolean get() = true
        }

        /**
         * @param isUpAction 手指離開螢幕而結束
         * @param isCancel 手勢被取消而結束
         * @param prevEvent 結束前的最後一個事件
         */
        data class Finish(val isUpAction: Boolean, val isCancel: Boolean, val prevEvent: GestureEvent) : GestureEvent()
    }

    /**
     * None means the slop has not been passed yet. Ignored means the chosen axis is disabled: no
     * swipe events are sent and no Click is sent on up.
     */
    private enum class Axis { None, Vertical, Horizontal, Ignored }

    /**
     * Distance in pixels that a finger must move before a swipe axis is chosen.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var isVerticalSwipeEnabled = true
    private var isHorizontalSwipeEnabled = true
    private var touchAreaWidth = 0
    private var touchAreaHeight = 0

    private var downX = 0f
    private var downY = 0f
    private var axis = Axis.None
    /**
     * The latest non-Finish event dispatched; Finish carries it as prevEvent so the listener knows
     * which event ended the gesture.
     */
    private var lastEvent: GestureEvent = GestureEvent.Idle

    /**
     * @param isVertical 是否處理上下滑動
     * @param isHorizontal 是否處理左右滑動
     */
    fun setOrientationSwipe(isVertical: Boolean, isHorizontal: Boolean) {
        isVerticalSwipeEnabled = isVertical
        isHorizontalSwipeEnabled = isHorizontal
    }

    fun setTouchAreaSize(width: Int, height: Int) {
        touchAreaWidth = width
        touchAreaHeight = height
    }

    /**
     * Returns true for down, move, up and cancel so the caller treats those as consumed; other
     * actions, such as a second pointer going down, return false.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                axis = Axis.None
                dispatch(GestureEvent.Down(downX, downY))
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // The axis is chosen once per gesture, by the first move beyond the slop, and kept
                // even if the finger later turns. Ties go to vertical: dx 20 and dy 20 with a slop
                // of 8 give Vertical.
                if (axis == Axis.None && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    axis = when {
                        abs(dy) >= abs(dx) -> if (isVerticalSwipeEnabled) Axis.Vertical else Axis.Ignored
                        else -> if (isHorizontalSwipeEnabled) Axis.Horizontal else Axis.Ignored
                    }
                }
                when (axis) {
                    Axis.Vertical -> {
                        // Screen y grows downward, so negating dy makes upward positive: moving up
                        // 50 px gives dy -50 and distance 50, a TopSwipe. A distance of zero also
                        // counts as a TopSwipe.
                        val distance = -dy
                        dispatch(
                            if (distance >= 0) GestureEvent.TopSwipe(downX, downY, distance)
                            else GestureEvent.BottomSwipe(downX, downY, distance)
                        )
                    }
                    Axis.Horizontal -> {
                        // Integer division: a width of 1080 gives an edge of 108, so a down x
                        // below 108 is a LeftSwipe and above 972 a RightSwipe. Any width under 10
                        // gives 0, leaving only CenterSwipe. The region depends on the down point,
                        // not the current finger position.
                        val edge = touchAreaWidth / EDGE_RATIO
                        dispatch(
                            when {
                                edge > 0 && downX < edge -> GestureEvent.LeftSwipe(downX, downY, dx)
                                edge > 0 && downX > touchAreaWidth - edge -> GestureEvent.RightSwipe(downX, downY, dx)
                                else -> GestureEvent.CenterSwipe(downX, downY, dx)
                            }
                        )
                    }
                    else -> Unit
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only a gesture that never crossed the slop counts as a click. Click is
                // dispatched before Finish, so Finish receives it as prevEvent.
                if (axis == Axis.None) {
                    dispatch(GestureEvent.Click(downX, downY))
                }
                // After an Ignored axis no swipe was sent, so prevEvent here is the Down.
                dispatch(GestureEvent.Finish(true, false, lastEvent))
                lastEvent = GestureEvent.Idle
            }
            MotionEvent.ACTION_CANCEL -> {
                dispatch(GestureEvent.Finish(false, true, lastEvent))
                lastEvent = GestureEvent.Idle
            }
            else -> return false
        }
        return true
    }

    private fun dispatch(event: GestureEvent) {
        // Finish is not stored, so lastEvent stays on the event that came before it until it is
        // reset to Idle.
        if (event !is GestureEvent.Finish) {
            lastEvent = event
        }
        listener.onHandleEvent(event)
    }

    companion object {
        /**
         * 左右兩側各 1/10 寬度為邊緣區域
         */
        private const val EDGE_RATIO = 10
    }
}
