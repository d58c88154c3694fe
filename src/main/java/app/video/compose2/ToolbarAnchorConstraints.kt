/*
 * Constraint block that places an element directly below one reference and just after the end of
 * another, sized to its content.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ToolbarAnchorConstraints(
    private val bottomAnchor: ConstrainedLayoutReference,
    private val endAnchor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Top and start follow different anchors, so moving either reference moves this element.
        scope.top.linkTo(bottomAnchor.bottom)
        scope.start.linkTo(endAnchor.end)
        scope.width = Dimension.preferredWrapContent
        scope.height = Dimension.preferredWrapContent
    }
}
