/*
 * Places an element below a reference element, spanning the parent's width minus equal side
 * margins, with the same margin above and below.
 */
package app.lorrefen.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ReferenceBottomConstraint(
    private val reference: ConstrainedLayoutReference,
    private val horizontalMargin: Dp,
    private val verticalMargin: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
        // Because both top and bottom are linked, the element floats in the gap between them. The
        // bias sets where it sits in that gap: with 100dp of free space, 35.4dp goes above it and
        // 64.6dp below.
        scope.linkTo(
            start = scope.parent.start,
            top = reference.bottom,
            end = scope.parent.end,
            bottom = scope.parent.bottom,
            startMargin = horizontalMargin,
            endMargin = horizontalMargin,
            topMargin = verticalMargin,
            bottomMargin = verticalMargin,
            verticalBias = 0.354f
        )
    }
}
