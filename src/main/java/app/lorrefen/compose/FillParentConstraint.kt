/*
 * A ConstraintLayout constrain block that stretches the element across the space between the
 * parent's start and end, keeps its height at wrap content, and links it to all four parent edges.
 */
package app.lorrefen.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
            // A verticalBias of 0.554 places the element slightly below the vertical center of the
            // free space.
            linkTo(
                start = parent.start,
                top = parent.top,
                end = parent.end,
                bottom = parent.bottom,
                verticalBias = 0.554f,
            )
        }
    }

}
