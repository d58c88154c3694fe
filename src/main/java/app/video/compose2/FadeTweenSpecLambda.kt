/*
 * Supplies the animation spec for Float transitions: for any segment it returns a 1000 ms tween
 * with FastOutSlowInEasing, whatever the segment's initial and target states are.
 */
package app.video.compose2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object FadeTweenSpecLambda {

    @Composable
    operator fun Transition.Segment<*>.invoke() : TweenSpec<Float> =
        tween(durationMillis = 1000, easing = FastOutSlowInEasing)
}
