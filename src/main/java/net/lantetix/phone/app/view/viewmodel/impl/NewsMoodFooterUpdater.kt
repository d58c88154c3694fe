/*
 * Prepares a news item's mood footer: it seeds mood counts from the best available reaction list,
 * then sets the icon state from the cache.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.view.viewmodel.MoodCountListState

class NewsMoodFooterUpdater(
    private val viewModel: NewsPagerViewModel,
    private val newsId: Long,
    private val newsItem: NewsItemBean
) {
    suspend fun update() {
        val id = viewModel.newsMoodCachedModel.getId(newsId, newsItem.type)
        val reactionList = viewModel.getReactionListFromPreviousPage(newsId, newsItem.type)

        // Reactions from the previous page win; the item's own list is used only when that lookup
        // returns null.
        val resultMoodCountList = reactionList ?: newsItem.reactionList
        viewModel.topNewsMoodRepo.initNewsMoodCountStateIfNeeded(newsId, newsItem.type, resultMoodCountList)

        val cacheMoodCountListState: MoodCountListState? = viewModel.getCachedMoodCountListState(newsId)

        // A missing or non-Success cached state becomes Initial.
        val resultMoodCountListState: MoodCountListState =
            cacheMoodCountListState?.takeIf { it is MoodCountListState.Success }
                ?: MoodCountListState.Initial

        viewModel.setMoodFooterIconState(id, resultMoodCountListState)
    }
}
