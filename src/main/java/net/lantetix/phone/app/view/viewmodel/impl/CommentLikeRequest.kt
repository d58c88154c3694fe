/*
 * Sends one like or unlike for a news item through the view model's comment repository and runs
 * the resulting flow to its end.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class CommentLikeRequest(
    private val viewModel: CommentViewModel,
    private val newsId: String,
    private val userId: String?,
    private val liked: Boolean
) {
    suspend fun request() {
        // with(viewModel) brings setupForLoading into scope. The bare collect() only drives the
        // flow and discards each emitted value, while CommentLikeErrorHandler receives any
        // failure.
        with(viewModel) { (viewModel.commentRepository.requestLikeAndCache(newsId, userId, liked)).setupForLoading() }
            .catch(CommentLikeErrorHandler(viewModel))
            .collect()
    }
}
