/*
 * Handles a failed reply expansion by logging the comment id with the error, clearing the expanded
 * comment, and publishing an ExpandRepliesFail state that carries the error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState

class ExpandCommentErrorHandler(
    private val viewModel: CommentViewModel,
    private val commentId: String
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.apply {
            EtLog.e(
                logTag,
                "[expandComment] id=$commentId, $error"
            )
            // Reset so the failed comment is not left marked as expanded.
            expandedCommentId = null
            actionState.value = CommentActionState.ExpandRepliesFail(true, error)
        }
    }
}
