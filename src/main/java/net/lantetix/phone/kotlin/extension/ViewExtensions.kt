/*
 * Extension helpers for Android views. They report system bar insets through a callback, add
 * touch-driven auto-scrolling to a RecyclerView, and turn toolbar navigation clicks into a Flow.
 * They also drive a SeekBar with synthetic touch events, colour and link one substring of a
 * Spannable, and adapt MotionLayout transition callbacks to lambdas. The SeekBar pair is meant to
 * run in order: seekByGesture dispatches ACTION_MOVE and returns the x it used, and that x can be
 * passed to finishByGesture to send the matching ACTION_UP.
 */
package net.lantetix.phone.kotlin.extension

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.AutoScrollHelper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import net.lantetix.module.player.ui.EtQuickSettingView
import net.lantetix.module.utils.utils.EtUnitUtils
import net.lantetix.phone.R
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.interfaces.IActionBackHandle

// 每公分滑動距離所對應的影片時間（毫秒）
const val CM_PER_MIN = 60000f

// 模擬觸控事件的 downTime 與 eventTime 差距（毫秒）
const val MOTION_DELAY = 100

/**
 * 將 View 設定到 OnApplyWindowInsetsListener，讓 caller 取得系統 BarInsets 數值進行使用。
 *
 * @param callback 當 View 有 BarInsets 時，會以系統 Bar 在左、上、右、下的 inset 作為傳出參數，供 caller 使用。
 *
 */
fun View.detectSystemBarInsets(callback: (paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) -> Unit) {
    // Replaces any earlier insets listener on this view; the callback runs each time insets are
    // dispatched, not just once.
    ViewCompat.setOnApplyWindowInsetsListener(this) {
        _, insets ->
        callback(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}

/**
 *  透過 AutoScrollHelper 針對 RecyclerView 加上自動滾動效果
 *
 */
@JvmName("enableAutoScroll")
fun RecyclerView.enableAutoScroll() {
    // The scroll checks ignore the direction: they depend only on the layout manager's
    // orientation, and a null layoutManager means no auto-scrolling.
    val autoScroll = object : AutoScrollHelper(this) {

        override fun canTargetScrollHorizontally(direction: Int): Boolean {
            return layoutManager?.canScrollHorizontally() ?: false
        }

        override fun canTargetScrollVertically(direction: Int): Boolean {
            return layoutManager?.canScrollVertically() ?: false
        }

        override fun scrollTargetBy(deltaX: Int, deltaY: Int) {
            this@enableAutoScroll.scrollBy(deltaX, deltaY)
        }
    }
    // This replaces any touch listener already set on the RecyclerView.
    setOnTouchListener(autoScroll)
    autoScroll.isEnabled = true
}

/**
 *  Toolbar 發射關閉事件
 *
 *  @param activity 當前 Activity
 *  @return 若為 IActionBackHandle 則發射關閉事件，否則為空
 */
fun Toolbar.enableNavigationUpFlow(activity: Activity): Flow<Unit> {
    // The navigation icon is set whether or not the activity handles back, and a missing resource
    // is only logged.
    @DrawableRes val resId = ThemeUtil.getNavigationIconResId(activity)
    try {
        setNavigationIcon(resId)
    } catch (exception: Resources.NotFoundException) {
        "[enableNavigationUpFlow] $exception".loge()
    }
    // Only activities implementing IActionBackHandle get a live flow; others get an empty flow
    // that completes at once.
    return if (activity is IActionBackHandle) {
        callbackFlow {
            // The click listener is attached only while the flow is collected, and awaitClose
            // removes it when collection is cancelled. trySend does not suspend, so a click is
            // dropped if the channel buffer is full.
            setNavigationOnClickListener {
                trySend(Unit)
            }
            awaitClose {
                setNavigationOnClickListener(null)
            }
        }
    } else {
        emptyFlow()
    }
}

/**
 *  進行物理滑動結束
 *
 * @param lastCenterSwipeX 結束滑動 ACTION_UP 橫軸座標位置
 */
fun SeekBar.finishByGesture(lastCenterSwipeX: Float) {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // Sends a single ACTION_UP at the given x, with y taken from the bar's on-screen top.
    val eventDown: MotionEvent = MotionEvent.obtain(
        SystemClock.uptimeMillis(),
        SystemClock.uptimeMillis() + MOTION_DELAY,
        MotionEvent.ACTION_UP,
        lastCenterSwipeX,
        location[1].toFloat(),
        0
    )
    dispatchTouchEvent(eventDown)
    // The event is recycled after dispatch and must not be used afterwards.
    eventDown.recycle()
}

/**
 *  取得 View 的背景顏色
 */
fun View.getBackgroundColor(): Int? {
    // Returns null when the background is null or is not a plain ColorDrawable, such as a gradient
    // or an image.
    return (background as? ColorDrawable)?.color
}

/**
 *  取得中央 x 軸座標
 *
 * @return 中央 x 軸座標
 */
fun View.getGlobalCenterX(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    // For example, a left edge of 100 and a width of 301 give 100 + 150 = 250, because the
    // division is integer.
    return (location[0] + width / 2)
}

/**
 *  知會 SeekBar 進行滑動
 *
 * @param setting 快轉設定
 * @param currentPosition 當前的影片時間點
 * @param duration 影片總長度
 * @return 目的 x 軸位置
 */
fun SeekBar.seekByGesture(setting: EtQuickSettingView.SettingMode, currentPosition: Long, duration: Long): Float {
    // setting must be SettingMode.Progress, or the cast throws. The distance is converted with
    // px2cm using the screen's ydpi and multiplied by 60000 ms per unit. For example, 1.5 from
    // px2cm with a currentPosition of 30000 gives 30000 + 90000 = 120000.
    val movePosition: Float = (currentPosition + EtUnitUtils.px2cm((setting as EtQuickSettingView.SettingMode.Progress).distance, context.resources.displayMetrics.ydpi) * CM_PER_MIN)
    val location = IntArray(2)
    getLocationOnScreen(location)
    // The target time is mapped to a pixel x. For example, 120000 / 240000 × 800 = 400. A duration
    // of 0 yields an infinite or NaN x.
    val seekToX: Float = movePosition / duration * measuredWidth
    val eventMove: MotionEvent = MotionEvent.obtain(
        SystemClock.uptimeMillis(),
        SystemClock.uptimeMillis() + MOTION_DELAY,
        MotionEvent.ACTION_MOVE,
        seekToX,
        location[1].toFloat(),
        0
    )
    dispatchTouchEvent(eventMove)
    eventMove.recycle()
    return seekToX
}

/**
 * 設定可點擊元素
 */
inline fun Spannable.setClickSpan(
    context: Context?,
    target: String,
    @ColorRes color: Int = R.color.product_verify_click_span,
    crossinline onClick: (widget: View) -> Unit
) {
    // This does nothing for a null context or an absent target, and only the first occurrence of
    // target is styled.
    if (context == null) return
    val start: Int = indexOf(target)
    if (start == -1) return
    val end: Int = start + target.length
    setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, color)),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    setSpan(object : ClickableSpan() {
        override fun onClick(v: View) {
            onClick(v)
        }

        // The empty override suppresses ClickableSpan's default link colour and underline, so the
        // ForegroundColorSpan colour set above stays visible.
        override fun updateDrawState(ds: TextPaint) {
        }
    }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}

/**
 * 擴充 MotionLayout 的 setTransitionListener
 *
 * @param onTransitionTrigger 當 MotionLayout 發生 trigger 效果時被呼叫
 * @param onTransitionStarted 當 MotionLayout 的狀態變化開始時被呼叫
 * @param onTransitionChange 當 MotionLayout 的狀態變化正在進行時被呼叫
 * @param onTransitionCompleted 當 MotionLayout 的狀態變化完成時被呼叫
 */
inline fun MotionLayout.setTransitionListener(
        crossinline onTransitionTrigger: (motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) -> Unit = { _, _, _, _ -> },
        crossinline onTransitionStarted: (motionLayout: MotionLayout, startId: Int, endId: Int) -> Unit = { _, _, _ -> },
        crossinline onTransitionChange: (motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) -> Unit = { _, _, _, _ -> },
        crossinline onTransitionCompleted: (motionLayout: MotionLayout, currentId: Int) -> Unit = { _, _ -> }
) {
    // Each callback defaults to a no-op, so callers pass only the ones they need. The call
    // replaces any listener set earlier.
    this.setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = onTransitionTrigger(motionLayout, triggerId, positive, progress)

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = onTransitionStarted(motionLayout, startId, endId)

        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = onTransitionChange(motionLayout, startId, endId, progress)

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) = onTransitionCompleted(motionLayout, currentId)
    })
}
