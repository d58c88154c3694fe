/*
 * Pins an element's bottom and start edges to its parent's matching edges, leaving size and other
 * edges unconstrained.
 */
package app.lorrefen.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}
