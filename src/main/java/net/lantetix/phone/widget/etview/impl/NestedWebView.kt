/*
 * Makes a WebView act as a nested scrolling child. Each vertical drag is first offered to the
 * nested scrolling parents, the page scrolls by whatever they leave, and whatever the page cannot
 * take is passed back to them. The touch event is copied and shifted by how far the view itself
 * has moved in the window, so the page sees a steady finger. All NestedScrollingChild calls go to
 * one NestedScrollingChildHelper. A gesture runs start on down, pre-scroll and scroll on each
 * move, and stop on any other action.
 */
package net.lantetix.phone.widget.etview.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * WebView that takes part in nested scrolling, so a collapsing toolbar or a behavior around it
 * moves along while the page is dragged.
 */
open class NestedWebView : WebView, NestedScrollingChild {

    private val childHelper = NestedScrollingChildHelper(this)
    /**
     * The helper fills scrollOffset with this view's move in the window during a dispatch, and
     * scrollConsumed with the part of a pre-scroll the parents took; index 1 is vertical.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    /**
     * lastY is the previous finger y, corrected for the view's own moves. nestedOffsetY sums those
     * moves since the last down; after moves of 10 and 20 px it is 30.
     */
    private var lastY = 0
    private var nestedOffsetY = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Without this, startNestedScroll finds no parent and the drag never reaches the parents.
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The shifted copy goes to WebView, so the caller's event stays unchanged; the copy is
        // recycled before returning.
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        val eventY = ev.y.toInt()
        val handled: Boolean
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = eventY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                handled = super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger going up gives a positive delta; for example, lastY 500 and eventY 480
                // give 20.
                var deltaY = lastY - eventY
                // The parents scroll first; the page gets what they leave.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // Taking out the view's own move keeps it from showing up again in the next delta.
                lastY = eventY - scrollOffset[1]
                val oldScrollY = scrollY
                handled = super.onTouchEvent(event)
                // For example, with deltaY 20 and the page scrolling 12, the parents are offered
                // the remaining 8 as unconsumed.
                val scrolledY = scrollY - oldScrollY
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset)) {
                    lastY -= scrollOffset[1]
                    nestedOffsetY += scrollOffset[1]
                }
            }
            else -> {
                handled = super.onTouchEvent(event)
                stopNestedScroll()
            }
        }
        event.recycle()
        return handled
    }

    /**
     * The helper keeps the enabled flag and the current parent, so View's own calls are routed to
     * it as well.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
