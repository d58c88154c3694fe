/*
 * Constrains an element to the parent's bottom-end corner, raised by the m2 margin, and marks it
 * Gone instead of Visible when hidden is true, so it takes no space in the layout.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility
import net.lantetix.phone.compose.theme.CommonMargin

class HiddenSideConstraints(private val hidden: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, margin = CommonMargin.m2)
            visibility = if (hidden) Visibility.Gone else Visibility.Visible
        }
    }
}
