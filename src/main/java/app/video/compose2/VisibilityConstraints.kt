/*
 * Builds a constraint block that centres an element vertically between the start reference's top
 * and bottom, and horizontally between the end reference's end and the parent end, and marks it
 * Gone when requested.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

internal fun VisibilityConstraints(
    startRef: ConstrainedLayoutReference,
    endRef: ConstrainedLayoutReference,
    gone: Boolean
): ConstrainScope.() -> Unit = {
    linkTo(startRef.top, startRef.bottom)
    linkTo(endRef.end, parent.end)
    visibility = if (!gone) Visibility.Visible
    else Visibility.Gone
}
