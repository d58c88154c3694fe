/*
 * Places the program info between two sibling references. Horizontally it spans the parent minus
 * an end margin, and vertically it sits below topReference and above bottomReference. It is hidden
 * whenever the content's program data is not valid.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.isProgramDataValid
import net.lantetix.phone.compose.theme.Dimens

internal class ProgramInfoConstraints(
    private val topReference: ConstrainedLayoutReference,
    private val bottomReference: ConstrainedLayoutReference,
    private val content: VideoContentListState.VideoContent
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // bias 0 keeps the info aligned to the start edge
        scope.linkTo(
            start = scope.parent.start,
            end = scope.parent.end,
            endMargin = Dimens.LiveOverlayScreen.programInfoEndMargin,
            bias = 0f
        )
        scope.linkTo(top = topReference.bottom, bottom = bottomReference.top)
        // fillToConstraints makes the width exactly the space between the start and end links, so
        // the end margin caps how wide the info can grow.
        scope.width = Dimension.fillToConstraints
        // preferredWrapContent sizes to the content but may shrink to fit between the top and
        // bottom references.
        scope.height = Dimension.preferredWrapContent
        // Gone, unlike Invisible, takes the element out of layout so it occupies no space between
        // the references.
        scope.visibility = if (content.videoData.isProgramDataValid()) {
            Visibility.Visible
        } else {
            Visibility.Gone
        }
    }
}
