/*
 * Constraint block for a ConstraintLayout child: pins its top to the reference's top and its end
 * to the parent's end, and lets both width and height wrap content within the constraints.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintAnchorBlock internal constructor(
    private val reference: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(reference.top)
        val end = it.end
        val parent = it.parent
        end.linkTo(parent.end)
        it.width = Dimension.preferredWrapContent
        it.height = Dimension.preferredWrapContent
    }

}
