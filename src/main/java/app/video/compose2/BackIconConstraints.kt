/*
 * Supplies a stateless ConstraintLayout rule that pins an element to the parent's top-end corner,
 * offset by the live overlay's back-icon top padding and end padding, sized to its content.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.Dimens

private object BackIconConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.run {
      top.linkTo(parent.top, Dimens.LiveOverlayScreen.backIconTopPadding)

      end.linkTo(parent.end, Dimens.LiveOverlayScreen.paddingEnd)
      width = Dimension.preferredWrapContent
      height = Dimension.preferredWrapContent
    }
  }
}
