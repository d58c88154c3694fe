/*
 * Loads replies to one comment for a collector that also receives the list position; request
 * errors go to a reply error handler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal class ReplyCommentLoader(
    private val replyToId: String,
    private val viewModel: CommentViewModel,
    private val articleId: String,
    private val position: Int
) {
    suspend operator fun invoke() {
        // Marks the request as for the expanded comment only when the ids match.
        val forExpanded = replyToId == viewModel.expandedCommentId
        with(viewModel) { (viewModel.commentRepository.replyCommentAndCache(articleId, replyToId, forExpanded)).setupForLoading() }
            .catch { CommentReplyErrorHandler(viewModel).invoke(this, it) }
            .collect(ReplyCommentCollector(viewModel, replyToId, position))
    }
}
