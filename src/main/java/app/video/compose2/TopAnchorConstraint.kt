/*
 * Constraint block that pins an element's top to the parent's top and centres it horizontally
 * between the parent's edges.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope

private object TopAnchorConstraint : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.linkTo(
            start = scope.parent.start,
            end = scope.parent.end
        )
    }
}
