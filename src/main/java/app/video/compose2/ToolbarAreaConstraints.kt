/*
 * Constraint block for a toolbar area that sits above topAnchor and starts at startAnchor, sized
 * to its content and taken out of layout when visible is false.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.compose.theme.Dimens

internal class ToolbarAreaConstraints(
    private val topAnchor: ConstrainedLayoutReference,
    private val startAnchor: ConstrainedLayoutReference,
    private val visible: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Bias 1f pushes the element down against the top of topAnchor, so it ends right above it.
        scope.linkTo(
            scope.parent.top,
            topAnchor.top,
            bias = 1f
        )
        // Bias 0f holds it at startAnchor's start, while the end margin of toolbarAreaWidth keeps
        // that much room before the parent's end.
        scope.linkTo(
            startAnchor.start,
            scope.parent.end,
            endMargin = Dimens.VideoOverlayScreen.toolbarAreaWidth,
            bias = 0f
        )
        scope.width = Dimension.preferredWrapContent
        scope.height = Dimension.preferredWrapContent
        scope.visibility = if (visible) {
            Visibility.Visible
        } else {
            Visibility.Gone
        }
    }
}
