/*
 * Builds a ConstraintLayout constraint block that places an element below the given title
 * reference and against the parent's end, sized by its wrap-content preference in both directions.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

internal fun HeaderConstraints(titleRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(titleRef.bottom, margin = CommonMargin.m4)
    end.linkTo(parent.end, margin = Dimens.VideoOverlayScreen.headerEndMargin)
    width = Dimension.preferredWrapContent
    height = Dimension.preferredWrapContent
}
