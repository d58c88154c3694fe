/*
 * Supplies a ConstraintLayout constrain block. It places the constrained element below anchorRef
 * and above the parent bottom, between the parent start and targetRef's start with bias 0. The
 * element fills that width and wraps its height.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class VideoConstraintBlock(
    private val anchorRef: ConstrainedLayoutReference,
    private val targetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope) {
        scope.linkTo(top = anchorRef.bottom, bottom = scope.parent.bottom)
        scope.linkTo(start = scope.parent.start, end = targetRef.start, bias = 0f)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.preferredWrapContent
    }
}
