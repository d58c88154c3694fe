/*
 * Attaches an element to its parent's top, start and end edges, so its vertical position is set
 * from the top alone.
 */
package app.lorrefen.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
