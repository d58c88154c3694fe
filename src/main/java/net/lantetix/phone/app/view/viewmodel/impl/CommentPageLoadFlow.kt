/*
 * Loads a news item together with its comment count and collects the combined pair into comment
 * page state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip

@Suppress("MagicNumber")
class CommentPageLoadFlow(
    private val viewModel: CommentPageViewModel,
    private val newsId: Long,
    private val newsType: Short,
) {
    suspend fun load() {
        // zip pairs values one to one and ends with the shorter flow; only the two requests run on
        // IO, while the start and completion handlers run where collection happens.
        val flows = viewModel.requestNewsContent(newsId, newsType).zip(
            viewModel.requestCommentCount(newsId, newsType),
            NewsContentWithCountCombiner()
        )
            .flowOn(Dispatchers.IO)
            .onStart(CommentPageLoadingLambda(viewModel))
            .onCompletion(CommentPageCatchHandler(viewModel))

        flows.collect(CommentPageStateCollector(viewModel))
    }
}
