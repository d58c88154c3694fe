/*
 * Calls onCollapse at once if the comment board is not expanded.
 */
package app.video.compose2

import net.lantetix.phone.compose.state.CommentBoardState

suspend fun (CommentBoardState).CommentBoardCollapseEffect(onCollapse: () -> Unit) {
    if (!isExpanded) onCollapse()
}
