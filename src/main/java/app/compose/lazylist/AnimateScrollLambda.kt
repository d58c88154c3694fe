/*
 * Runs each tick of an animated scroll toward a target item in a lazy layout. It turns the
 * animated value into a clamped total distance and scrolls only the part not yet scrolled, then
 * stops, snaps or requests a retry. The Ref fields carry scrolledSoFar, isAnimating and stuckCount
 * between ticks and back to the caller.
 */
package app.compose.lazylist

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateScrollScope
import androidx.compose.foundation.lazy.layout.isItemVisible
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.Unit
import kotlin.jvm.internal.Ref

class AnimateScrollLambda(
    val scrollScope: LazyLayoutAnimateScrollScope,
    val targetIndex: Int,
    val maxScrollDistance: Float,
    val scrolledSoFar: Ref.FloatRef,
    val scrollScope2: ScrollScope,
    val isAnimating: Ref.BooleanRef,
    val forward: Boolean,
    val threshold: Float,
    val stuckCount: Ref.IntRef,
    val snapOffset: Int,
    val visibleOffset: Int,
    val animationState: Ref.ObjectRef<AnimationState<Float, AnimationVector1D>>
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(
        animationScope: AnimationScope<Float, AnimationVector1D>
    ) {
        if (!scrollScope.isItemVisible(targetIndex)) {
            // Keeps the total from passing maxScrollDistance in the direction of travel: with max
            // 500 and value 620 the total is 500, and with max -500 and value -620 it is -500.
            val scrollDistance = if (maxScrollDistance > 0.0) {
                animationScope.value.coerceAtMost(maxScrollDistance)
            } else {
                animationScope.value.coerceAtLeast(maxScrollDistance)
            }

            // animationScope.value is cumulative, so only the increment is scrolled: a total of
            // 300 after 180 already scrolled gives a delta of 120.
            val delta = scrollDistance - scrolledSoFar.element

            // assign the remaining scroll delta to continue scrolling
            val consumedScroll = scrollScope2.scrollBy(delta)
            if (!scrollScope.isItemVisible(targetIndex) && !ScrollSnapChecker(
                    forward,
                    scrollScope,
                    targetIndex,
                    visibleOffset
                )
            ) {
                if (delta != consumedScroll) {
                    // stop if the animation wasn't able to scroll the full delta
                    animationScope.cancelAnimation()
                    isAnimating.element = false
                    return
                } else {
                    // This runs only after a full consume, so scrolledSoFar keeps matching the
                    // distance actually scrolled.
                    scrolledSoFar.element += delta
                }

                // finish the animation once it passes the threshold; after repeated attempts,
                // snap closer to the target item
                if (forward) {
                    if (animationScope.value > threshold) animationScope.cancelAnimation()
                    // This snap needs stuckCount of at least 2 and the target still more than
                    // snapOffset items past the last visible one. For example, target 50, last
                    // visible 30 and snapOffset 10 snap to item 40.
                    if (stuckCount.element >= 2) {
                        if (targetIndex - scrollScope.lastVisibleItemIndex > snapOffset) {
                            scrollScope.snapToItem(
                                scrollScope2,
                                targetIndex - (snapOffset),
                                0
                            )
                        }
                    }
                } else {
                    if (animationScope.value < -threshold) animationScope.cancelAnimation()
                    if (stuckCount.element >= 2) {
                        if (scrollScope.firstVisibleItemIndex - targetIndex > snapOffset) {
                            scrollScope.snapToItem(
                                scrollScope2,
                                targetIndex + (snapOffset),
                                0
                            )
                        }
                    }
                }
            }
        }
        // This is checked even when the target was already visible at the start of the tick, so a
        // tick can end in a snap without scrolling.
        if (ScrollSnapChecker(forward, scrollScope, targetIndex, visibleOffset)) {
            // snap to the target item at the requested offset
            scrollScope.snapToItem(scrollScope2, targetIndex, visibleOffset)
            isAnimating.element = false
            // stop the animation
            animationScope.cancelAnimation()
        } else if (scrollScope.isItemVisible(targetIndex)) {
            // the item is visible but not at the desired scroll offset, so retry with the
            // remaining distance to it.
            val distance = scrollScope.calculateDistanceTo(targetIndex).roundToInt()

            // The exception leaves the animation block and carries the rounded remaining distance
            // and the current animation state for the caller to start again.
            throw AnimationRetryException(
                distance,
                animationState.element
            )
        }
    }
}
