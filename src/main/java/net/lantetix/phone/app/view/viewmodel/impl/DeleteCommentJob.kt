/*
 * Deletes one comment, with its optional parent mainId, through the view model's comment
 * repository; each emitted result goes to DeleteCommentCollector, and a failure goes to
 * DeleteCommentErrorHandler instead.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class DeleteCommentJob(
    private val viewModel: CommentViewModel,
    private val commentId: String,
    private val mainId: String?
) {
    suspend operator fun invoke() {
        viewModel.let { vm ->
            vm.commentRepository
                .deleteComment(commentId=commentId, mainId=mainId)
                .catch { DeleteCommentErrorHandler(viewModel = vm, error = it) }
                .collect(DeleteCommentCollector(commentId=commentId,parentCommentId=mainId,viewModel = vm))
        }
    }
}
