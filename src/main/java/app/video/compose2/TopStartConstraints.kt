/*
 * Constraint block that places an element right below the anchor and against the parent's start
 * edge, sized to its content.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TopStartConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor.bottom)
        // Start follows the parent rather than the anchor, so the anchor sets only the vertical
        // position.
        scope.start.linkTo(scope.parent.start)
        scope.width = Dimension.preferredWrapContent
        scope.height = Dimension.preferredWrapContent
    }
}
