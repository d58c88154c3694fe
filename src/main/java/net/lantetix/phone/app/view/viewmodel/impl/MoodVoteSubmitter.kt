package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal class MoodVoteSubmitter(
    private val viewModel: NewsContentViewModel,
    private val newsId: Long,
    private val moodId: Short,
    private val moodCode: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Read once, so the vote request and mapSuccess get the same cached id.
        val moodCachedId = viewModel.newsMoodCachedModel.getId(newsId, moodId)
        // Request and mapSuccess failures go to NewsContentLoadingFlow; collector errors are not
        // caught.
        viewModel.moodApiRepository
            .postReactionVote(
                newsId,
                moodId,
                moodCode,
                moodCachedId
            ).mapSuccess(
                viewModel,
                newsId,
                moodId,
                moodCode,
                moodCachedId
            )
            .catch(NewsContentLoadingFlow(viewModel, newsId, moodId))
            .collect(MoodVoteCollector(viewModel))
    }
}
