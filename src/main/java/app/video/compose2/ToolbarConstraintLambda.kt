/*
 * Builds the ConstraintLayout constraints for one element. The element sits between the anchor's
 * bottom and the target's top and spans from the target's start toward the parent's end. It is
 * hidden when the item's program data is not valid.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.isProgramDataValid
import net.lantetix.phone.compose.theme.Dimens

internal class ToolbarConstraintLambda(
    private val anchorRef: ConstrainedLayoutReference,
    private val targetRef: ConstrainedLayoutReference,
    private val content: VideoContentListState.VideoContent
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        // bias 1f pushes the element to the bottom of that vertical span, so when there is spare
        // space it rests directly above targetRef.
        linkTo(top = anchorRef.bottom, bottom = targetRef.top, bias = 1f)
        // The end margin keeps toolbarAreaWidth free at the parent's end, and bias 0f aligns the
        // element to targetRef's start; with fillToConstraints the width becomes the span between
        // them minus that margin.
        linkTo(start = targetRef.start, end = parent.end, endMargin = Dimens.VideoOverlayScreen.toolbarAreaWidth, bias = 0f)
        width = Dimension.fillToConstraints
        height = Dimension.preferredWrapContent
        // Gone, unlike Invisible, takes no space in the layout.
        visibility = if (content.videoData.isProgramDataValid()) Visibility.Visible else Visibility.Gone
    }
}
