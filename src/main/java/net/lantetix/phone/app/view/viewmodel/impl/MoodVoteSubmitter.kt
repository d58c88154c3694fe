package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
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
            .catch { NewsContentLoadingFlow(viewModel, newsId, moodId)(this, it) }
            .collect(MoodVoteCollector(viewModel))
    }
}

/**
 * An accepted vote stores the new mood and moves one count from the previous mood to it, so
 * observers of moodVoteResult see the adjusted counts. Each response becomes true.
 */
private fun Flow<MemberXResponseBean>.mapSuccess(
    viewModel: NewsContentViewModel,
    newsId: Long,
    newsType: Short,
    moodCode: String,
    previousMoodId: String?
): Flow<Boolean> = map {
    viewModel.newsMoodCachedModel.saveId(newsId, newsType, moodCode)
    viewModel.updateVotedMoodCount(newsId, newsType, moodCode, previousMoodId)
    true
}
