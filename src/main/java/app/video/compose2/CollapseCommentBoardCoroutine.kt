/*
 * Runs as a coroutine block that reads the expanded flag once and calls collapse on the comment
 * board with its negation: false when expanded, true when not.
 */
package app.video.compose2

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.compose.state.CommentBoardState

internal class CollapseCommentBoardCoroutine(
    private val expandedState: State<Boolean>,
    private val commentBoard: CommentBoardState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (expandedState.value) {
            commentBoard.collapse(false)
        } else {
            commentBoard.collapse(true)
        }
    }
}
