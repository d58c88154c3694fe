/*
 * Builds the title row constraints, pinning it to the parent's top and between the start and end
 * margins.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

/**
 * 標題列的 constraint, 標題空白時隱藏
 */
private class TitleConstraintBlock(private val videoContent: VideoContentListState.VideoContent) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            // Bias 0 keeps the title against the start margin when it is narrower than the
            // available space.
            linkTo(
                parent.start,
                parent.end,
                startMargin = CommonMargin.m3,
                endMargin = Dimens.LiveOverlayScreen.titleRowEndMargin,
                bias = 0f
            )

            // Preferred wrap content sizes it to its text but lets the constraints shrink it when
            // the text is longer than the space.
            width = Dimension.preferredWrapContent
            height = Dimension.preferredWrapContent
            // Invisible keeps the row's space in the layout, unlike Gone, so a blank or
            // whitespace-only title leaves neighbors in place.
            visibility = if (videoContent.videoData.title.isBlank()) Visibility.Invisible else Visibility.Visible
        }
    }
}
