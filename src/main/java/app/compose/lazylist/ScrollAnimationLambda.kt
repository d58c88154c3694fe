/*
 * Scrolls a fixed total distance one animation tick at a time. Each tick passes its increment to
 * the scroll scope, and the shared scrolled ref keeps the running total.
 */
package app.compose.lazylist

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.Unit
import kotlin.jvm.internal.Ref

class ScrollAnimationLambda(
    val target: Float,
    val scrolled: Ref.FloatRef,
    val scrollScope: ScrollScope
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(animationScope: AnimationScope<Float, AnimationVector1D>) {
        val newTotalScroll = if (target > 0.0) {
            animationScope.value.coerceAtMost(target)
        } else if (target < 0.0) {
            animationScope.value.coerceAtLeast(target)
        } else {
            // A zero target scrolls nothing, and the animation is cancelled once the animated
            // value is no longer zero.
            0.0f
        }

        val delta = newTotalScroll - scrolled.element
        val consumed = scrollScope.scrollBy(delta)
        // Stops when the scroller consumed less than asked, or once the value was clamped at
        // target, which means the full distance is done.
        if (delta != consumed || newTotalScroll != animationScope.value) {
            animationScope.cancelAnimation()
        }
        scrolled.element += delta
    }
}
