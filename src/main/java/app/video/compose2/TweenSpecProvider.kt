/*
 * Supplies the same Float tween for every transition segment: 1000 milliseconds with
 * FastOutSlowInEasing, regardless of the segment's states.
 */
package app.video.compose2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

val TweenSpecProvider: @Composable Transition.Segment<Any?>.() -> TweenSpec<Float> = {
    tween(1000, easing = FastOutSlowInEasing)
}
