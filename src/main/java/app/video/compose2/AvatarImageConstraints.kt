/*
 * Pins a view to its parent's top-start corner and sizes it as a fixed square of the avatar icon
 * size, for use as a constraint block.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.Dimens

object AvatarImageConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.width = Dimension.value(Dimens.AvatarImage.iconSize)
        scope.height = Dimension.value(Dimens.AvatarImage.iconSize)
    }
}
