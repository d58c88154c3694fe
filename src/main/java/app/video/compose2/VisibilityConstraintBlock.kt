/*
 * Constraint block that places an element beside an anchor: it starts at the anchor's end, runs
 * from the anchor's top to the parent's bottom, and the visible flag either shows it or removes it
 * from the layout.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

private class VisibilityConstraintBlock(
    private val anchorRef: ConstrainedLayoutReference,
    private val visible: Boolean
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.top)
        scope.linkTo(
            top = anchorRef.top,
            bottom = scope.parent.bottom
        )
        scope.linkTo(
            start = anchorRef.end,
            end = scope.parent.end
        )
        // The height stretches to fill the span between the anchor's top and the parent's bottom.
        scope.height = Dimension.fillToConstraints
        scope.visibility = if (visible) {
            Visibility.Visible
        } else {
            Visibility.Gone
        }
    }
}
