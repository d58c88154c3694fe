/*
 * Supplies a ConstraintLayout rule that stacks an element under a given reference, aligned to the
 * parent's end with the live overlay end padding and sized to its content.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.Dimens

private class BelowReferenceConstraints(
  private val bottomAnchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.run {
      // No margin is passed, so the element's top meets the anchor's bottom edge.
      top.linkTo(bottomAnchorRef.bottom)

      end.linkTo(parent.end, Dimens.LiveOverlayScreen.paddingEnd)
      width = Dimension.preferredWrapContent
      height = Dimension.preferredWrapContent
    }
  }
}
