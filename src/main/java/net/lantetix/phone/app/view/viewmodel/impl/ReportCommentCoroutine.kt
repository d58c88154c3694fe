/*
 * Coroutine body that reports a comment with a reason, wraps the repository flow with the view
 * model's setupForLoading, and sends errors and results to their own handler and collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class ReportCommentCoroutine(
    private val model: CommentViewModel,
    private val commentId: String,
    private val reason: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // setupForLoading is a member extension of the view model, so with(model) brings it into
        // scope; catch covers only the wrapped flow, not ReportCommentCollector.
        with(model) { (model.commentRepository.reportComment(commentId, reason)).setupForLoading() }
            .catch(ReportCommentErrorHandler(model))
            .collect(ReportCommentCollector(model))
    }
}
