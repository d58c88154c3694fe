/*
 * Places an element at the parent's top and stretches it across the gap between startRef's end and
 * endRef's start, with an m4 start margin. A bias of 0 pins it toward the start, and its height
 * wraps content within the constraints.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.CommonMargin

class SpacedEndConstraints(
        private val startRef: ConstrainedLayoutReference,
        private val endRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            linkTo(start = startRef.end, end = endRef.start, startMargin = CommonMargin.m4, bias = 0f)
            width = Dimension.fillToConstraints
            height = Dimension.preferredWrapContent
        }
    }
}
