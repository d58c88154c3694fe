/*
 * Loads and caches the replies under one comment, and lets the view model attach its loading-state
 * setup to the returned flow.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class CommentSubLoadLambda(val model: CommentViewModel, val commentId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        val expand = model.commentRepository.requestSubCommentsAndCache(commentId).let {
            with(model) { (it).setupForLoading() }
        }
        val flow = expand.catch { ExpandCommentErrorHandler(model, commentId)(this, it) }
        // Collected only for its side effects; emitted values are dropped.
        flow.collect()
    }
}
