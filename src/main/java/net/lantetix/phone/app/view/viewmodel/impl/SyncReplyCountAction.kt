/*
 * Asks the comment repository to sync the reply count of one comment, passing 0 as the second
 * argument.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class SyncReplyCountAction(private val viewModel: CommentViewModel, commentId: String) {

    private val commentId: String = commentId

    suspend fun invoke() {
        viewModel.commentRepository.syncReplyCount(commentId, 0)
    }
}
