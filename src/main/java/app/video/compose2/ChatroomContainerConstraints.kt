/*
 * Places the chat room container level with the left reference's top and horizontally between the
 * left reference's end and the right reference's start. It keeps an m2 margin on each side and is
 * sized to a fixed square.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

internal class ChatroomContainerConstraints(
    private val leftRef: ConstrainedLayoutReference,
    private val rightRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(leftRef.top)
        scope.linkTo(
            start = leftRef.end,
            startMargin = CommonMargin.m2,
            end = rightRef.start,
            endMargin = CommonMargin.m2,
            bias = 0f
        )
        scope.width = Dimension.value(Dimens.ChatroomContainer.iconSize)
        scope.height = Dimension.value(Dimens.ChatroomContainer.iconSize)
    }
}
