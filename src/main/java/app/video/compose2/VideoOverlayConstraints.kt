/*
 * Positions a video's overlay element just below anchorRef, aligned to anchorRef's start and
 * stretched toward an end that depends on sideAligned. It is hidden when the video's program data
 * fails the validity check.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.isProgramDataValid
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

class VideoOverlayConstraints(
        private val anchorRef: ConstrainedLayoutReference,
        private val video: VideoContentListState.VideoContent,
        private val sideAligned: Boolean,
        private val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        top.linkTo(anchorRef.bottom, margin = CommonMargin.m2)
        // Gone takes the element out of the layout instead of leaving empty space.
        visibility = if (video.videoData.isProgramDataValid())
            Visibility.Visible
        else
            Visibility.Gone

        if (sideAligned) {
            // parentRef is a separate reference passed in, not the layout's parent, so the element
            // ends at that reference's start, m2 before it.
            linkTo(start = anchorRef.start, end = parentRef.start, endMargin = CommonMargin.m2, bias = 0f)
        } else {
            // Otherwise the element runs to the parent's end and keeps the header end margin.
            linkTo(
                    start = anchorRef.start,
                    end = parent.end,
                    endMargin = Dimens.VideoOverlayScreen.headerEndMargin,
                    bias = 0f
            )
        }
        width = Dimension.fillToConstraints
    }
}
