/*
 * Pins an element to the parent's top and places it horizontally between the parent's start and
 * startRef's start, held against the start by bias 0f.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopToParentConstraintLambda(private val startRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.linkTo(start = scope.parent.start, end = startRef.start, bias = 0f)
    }
}
