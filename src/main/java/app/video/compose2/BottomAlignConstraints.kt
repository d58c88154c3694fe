/*
 * Constrains a child to the parent's bottom edge and centers it horizontally between the parent's
 * start and end.
 */
package app.video.compose2

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomAlignConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.linkTo(start = scope.parent.start, end = scope.parent.end)
    }
}
