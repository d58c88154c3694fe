/*
 * Builds a constraint block that places an element below the anchor reference, spans from the
 * anchor's start to the end reference's end, and fills that width while wrapping its height.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.CommonMargin

internal fun ToolbarConstraints(
    anchorRef: ConstrainedLayoutReference,
    endRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    top.linkTo(anchorRef.bottom, margin = CommonMargin.m2)
    start.linkTo(anchorRef.start)
    end.linkTo(endRef.end)
    width = Dimension.fillToConstraints
    height = Dimension.preferredWrapContent
}
