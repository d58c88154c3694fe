/*
 * Supplies a constraint lambda that places a layout between anchorBottom's bottom and the parent
 * bottom, and between the parent start and anchorStart's start.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstraintBlock(
    private val anchorBottom: ConstrainedLayoutReference,
    private val anchorStart: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.linkTo(anchorBottom.bottom, scope.parent.bottom)
        // A bias of 0 keeps it flush with the parent start inside that span.
        scope.linkTo(scope.parent.start, anchorStart.start, bias = 0f)
        scope.width = Dimension.preferredWrapContent
        scope.height = Dimension.preferredWrapContent
    }
}
