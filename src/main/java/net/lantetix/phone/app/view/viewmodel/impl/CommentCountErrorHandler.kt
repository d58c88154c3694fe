/*
 * Flow catch handler that, on failure, sets one news item's comment count state to Error while
 * keeping the count cached for that id; the exception itself is not read.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.CommentCountState

class CommentCountErrorHandler(
    private val viewModel: NewsContentViewModel,
    private val newsId: Long
) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        val state = viewModel.getCacheCommentCountState(newsId)
        viewModel.setCommentCountState(
            newsId,
            CommentCountState.Error(state.count)
        )
    }
}
