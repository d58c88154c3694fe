/*
 * Applies one constraint block that centres the element vertically on anchor's span and places it
 * horizontally between anchor's end and target's start.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintLink(
    val anchor: ConstrainedLayoutReference,
    val target: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        with(scope) {
            linkTo(anchor.top, anchor.bottom)
            linkTo(anchor.end, target.start)
            // The element wraps its content but may shrink to fit the gap between anchor and
            // target.
            width = Dimension.preferredWrapContent
        }
    }
}
