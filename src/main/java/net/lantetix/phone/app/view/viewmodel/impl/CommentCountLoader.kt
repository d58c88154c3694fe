/*
 * Fetches the comment count for one news item; results go to a collector and flow errors to a
 * handler, both given the same news id.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.CommentTargetBean

internal class CommentCountLoader(
    private val viewModel: NewsContentViewModel,
    private val newsId: Long,
    private val filterSource: Short
) {
    suspend operator fun invoke() {
        // The short filter source is widened to Int, and the last target argument is fixed at 1.
        viewModel.commentApiModel
            .getCommentCount(CommentTargetBean(newsId, filterSource.toInt(), 1))
            .catch { CommentCountErrorHandler(viewModel, newsId).invoke(this, it) }
            .collect(CommentCountCollector(viewModel, newsId))
    }
}
