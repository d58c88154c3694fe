/*
 * Makes a CoordinatorLayout work both as a nested-scroll parent for its scrolling children and as
 * a nested-scroll child of its own ancestors, so scroll and fling events pass through it to outer
 * parents instead of stopping here. Every NestedScrollingChild2 method is delegated to a
 * NestedScrollingChildHelper. Each parent callback runs CoordinatorLayout's own handling and also
 * forwards the same event upward. On pre-scroll the ancestor is offered the distance first and the
 * behaviors get the rest. On scroll the behaviors act first and the ancestor gets what is left
 * over.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * 能當作保有[NestedScrollingParent2]/[NestedScrollingChild2]機制的[CoordinatorLayout]
 */
class NestedCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs),
    NestedScrollingChild2 {

    /**
     * Tracks, for each scroll type (touch and non-touch), which ancestor accepted the nested
     * scroll that this view started.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    init {
        // Enabled at construction because the helper refuses to start or dispatch nested scrolls
        // while disabled.
        childHelper.isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean = childHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean = childHelper.dispatchNestedPreScroll(
        dx,
        dy,
        consumed,
        offsetInWindow,
        type
    )

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    @Suppress("OverridingDeprecatedMember")
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Both calls always run, with no short-circuit, so the behaviors and the ancestor each see
        // the fling; the result is true if either one consumed it.
        val superConsumed = super.onNestedFling(target, velocityX, velocityY, consumed)
        val dispatchConsumed = dispatchNestedFling(velocityX, velocityY, consumed)
        return dispatchConsumed || superConsumed
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Same pattern as onNestedFling: both are asked, and either one consuming makes the result
        // true.
        val superConsumed = super.onNestedPreFling(target, velocityX, velocityY)
        val dispatchConsumed = dispatchNestedPreFling(velocityX, velocityY)
        return dispatchConsumed || superConsumed
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // The ancestor is offered the full delta first; for example, with dy=30, if it takes 10
        // then dispatchConsumed[1]=10.
        val dispatchConsumed = intArrayOf(0, 0)
        dispatchNestedPreScroll(dx, dy, dispatchConsumed, null, type)
        consumed[0] += dispatchConsumed[0]
        consumed[1] += dispatchConsumed[1]
        val superConsumed = intArrayOf(0, 0)
        // The behaviors receive only what remains after the ancestor: in the example above,
        // 30-10=20.
        super.onNestedPreScroll(target, dx - consumed[0], dy - consumed[1], superConsumed, type)
        consumed[0] += superConsumed[0]
        consumed[1] += superConsumed[1]
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        val consumed = intArrayOf(0, 0)
        // The target's window position is recorded before and after the behaviors run. Any
        // movement they caused is added to the unconsumed delta passed upward.
        target.getLocationInWindow(consumed)
        val startX = consumed[0]
        val startY = consumed[1]
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        target.getLocationInWindow(consumed)
        consumed[0] -= startX
        consumed[1] -= startY
        // Example: the target's y goes from 100 to 88, so consumed[1] is -12; with dyUnconsumed 5,
        // the ancestor receives -7.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed + consumed[0], dyUnconsumed + consumed[1], null, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // A new touch scroll first ends any non-touch (fling) nested scroll, both on this view's
        // ancestor chain and on the child, so a leftover scroll from an earlier fling does not
        // overlap it.
        if (type == ViewCompat.TYPE_TOUCH) {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            ViewCompat.stopNestedScroll(child, ViewCompat.TYPE_NON_TOUCH)
        }
        // Both are evaluated so the ancestor chain is started even if no behavior accepts. True
        // from either side keeps this view receiving the scroll.
        val superStarted = super.onStartNestedScroll(child, target, axes, type)
        val dispatchStarted = startNestedScroll(axes, type)
        return superStarted || dispatchStarted
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        // Lets the behaviors finish first, then releases the ancestor held for the same type.
        super.onStopNestedScroll(target, type)
        stopNestedScroll(type)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

}
