/*
 * Looks up the cached mood ID for a news item and reaction type, wraps it with those keys in a
 * NewsReactionCallback, and passes that callback to the reaction request.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope

internal class LoadNewsReactionsAction(
  private val viewModel: NewsContentViewModel,
  private val newsId: Long,
  private val reactionType: Short
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val mood = viewModel.newsMoodCachedModel.getId(newsId, reactionType)
    val callback = NewsReactionCallback(
        viewModel,
        newsId,
        mood,
        reactionType
    )
    viewModel.moodApiRepository.getNewsReactions(
        newsId,
        reactionType,
        callback
    )
  }
}
