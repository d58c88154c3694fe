/*
 * Constraint block for a live button that places the element at the bottom centre of the parent,
 * sized to its content, and shows it only for live, idle, error-free playback.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.theme.Dimens

internal class LiveButtonConstraints(
    private val isLive: Boolean,
    private val busyState: MutableState<Boolean>,
    private val errorState: PlayerErrorState
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Bias 1f pushes the element fully to the bottom, leaving the bottom margin from Dimens
        // beneath it.
        scope.linkTo(
            scope.parent.top,
            scope.parent.bottom,
            bottomMargin = Dimens.VideoOverlayScreen.liveButtonBottomMargin,
            bias = 1f
        )
        scope.linkTo(scope.parent.start, scope.parent.end)
        scope.width = Dimension.preferredWrapContent
        scope.height = Dimension.preferredWrapContent
        // busyState is read on each invocation, so visibility follows its current value; Gone also
        // takes the element out of layout.
        scope.visibility = if (isLive && !busyState.value && !errorState.shouldShowErrorPage()) {
            Visibility.Visible
        } else {
            Visibility.Gone
        }
    }
}
