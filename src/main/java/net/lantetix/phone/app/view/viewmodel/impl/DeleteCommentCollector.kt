/*
 * Handles the remaining count left after a comment is deleted, clears the expanded comment id when
 * needed, then posts DeleteSuccess.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.state.CommentActionState

internal class DeleteCommentCollector(
    private val parentCommentId: String?,
    private val commentId: String,
    private val viewModel: CommentViewModel
) : FlowCollector<Int> {

    override suspend fun emit(remainTotal: Int) {
        if (parentCommentId == null) {
            if (commentId == viewModel.expandedCommentId) {
                viewModel.expandedCommentId = null
            }
        } else {
            // With a parent id, the expansion is cleared only when the parent is the expanded one
            // and remainTotal is 0, so a remainTotal of 2 keeps it.
            if (parentCommentId == viewModel.expandedCommentId && remainTotal == 0) {
                viewModel.expandedCommentId = null
            }
        }
        viewModel.actionState.value = CommentActionState.DeleteSuccess(commentId)
    }
}
