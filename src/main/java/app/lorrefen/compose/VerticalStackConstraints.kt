/*
 * Fills the vertical gap between two sibling elements and stretches across the full parent width.
 * The element's size comes entirely from these links.
 */
package app.lorrefen.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class VerticalStackConstraints(
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(above.bottom)
            bottom.linkTo(below.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With fillToConstraints, an element between siblings 40dp apart on a 300dp-wide
            // parent ends up 300 by 40.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
