/*
 * A ConstraintLayout constrain block that keeps an element square, bounded by the parent's sides
 * with sideMargin and placed vertically between the parent top and the top of targetBarrier.
 */
package app.lorrefen.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

class SquareConstraint(
    private val sideMargin: Dp,
    private val nextHeight: Dp,
    private val targetBarrier: ConstrainedLayoutReference,
    private val barrierMargin: Dp,
    private val marginBottom: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = sideMargin)
            end.linkTo(parent.end, margin = sideMargin)
            // Width follows the height at 1:1. The height fills the space between the vertical
            // links, minus margins, but never exceeds nextHeight.
            width = Dimension.ratio("1:1")
            height = Dimension.fillToConstraints.atMost(nextHeight)
            // A bias of 0.705 puts about 70.5% of any leftover vertical space above the element,
            // so it sits below center.
            linkTo(
                top = parent.top,
                bottom = targetBarrier.top,
                topMargin = barrierMargin,
                bottomMargin = marginBottom,
                bias = 0.705f,
            )
        }
    }

}
