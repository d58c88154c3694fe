/*
 * Tracks which mood the user has voted for on each video and program type in a local cache, and
 * sends votes through a remote repository. Count lists come from VideoMoodReactionsLoader, which
 * runs inside a flow. A cached vote raises that mood's zero count to one. Voting posts the new
 * reaction with the previously cached id as the one to remove, then saves the new id and returns a
 * locally adjusted list. A failed vote is logged and the flow ends without emitting a result.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.repository.models.IVideoMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.slf4j.LoggerFactory

@KoinViewModel
class VideoMoodViewModel : ViewModel(), IVideoMoodViewModel {

    /**
     * Resolved lazily on first use, so the tag declared below is already set when it is passed as
     * the parameter.
     */
    internal val moodApiRepository: IMoodApiRepository by inject { parametersOf(tag) }

    internal val selectedMoodCacheModel: IVideoMoodCachedModel by inject()

    internal val tag = "VideoMoodViewModel"

    override fun getSelectedMoodIdFlow(id: Long, programType: Int): Flow<String?> {
        return selectedMoodCacheModel.getSelectedMoodIdFlow(id, programType)
    }

    override fun requestMoodCountList(
        videoId: Long,
        programType: Int
    ): Flow<IVideoMoodViewModel.VideoMoodCountListState> = flow {
        // The loader gets this view model and is invoked with the flow's collector, so its
        // emissions become the returned flow's states; it runs again on each collection.
        VideoMoodReactionsLoader(this@VideoMoodViewModel, videoId, programType)(this)
    }

    override suspend fun updateCountListIfNeeded(
        id: Long,
        programType: Int,
        moodList: List<ReactionCountBean>
    ): List<ReactionCountBean> {
        // 如果快取中已經有保存過的投票心情，更新 mood list
        selectedMoodCacheModel.removeCacheMood(id, programType)

        // Read after removeCacheMood, so the id reflects the cache as left by that call.
        val votedMoodId: String? = selectedMoodCacheModel.getId(id, programType)
        return addSelectedMoodCountIfNeeded(moodList, votedMoodId)
    }

    // A mood the user has voted for is shown with a count of at least one
    internal fun addSelectedMoodCountIfNeeded(
        moodCountList: List<ReactionCountBean>,
        votedMoodId: String?
    ): List<ReactionCountBean> {
        if (votedMoodId != null) {
            // Mutates the beans in place and returns the same list: with votedMoodId "a", bean
            // ("a", 0) becomes ("a", 1), while ("a", 3) is left alone.
            moodCountList.forEach { reactionCountBean ->
                val hasSelectedMoodInCountList = reactionCountBean.id == votedMoodId && reactionCountBean.count == 0
                if (hasSelectedMoodInCountList) {
                    reactionCountBean.count = 1
                }
            }
        }
        return moodCountList
    }

    // Takes the bean with the same id from the updated list, else keeps the original one
    internal fun mergeMoodCountList(
        moodCountList: List<ReactionCountBean>,
        updatedList: List<ReactionCountBean>
    ): List<ReactionCountBean> {
        // Keeps the original order and size; ids present only in updatedList are dropped, and with
        // duplicate ids the first match wins.
        return moodCountList.map { bean ->
            updatedList.find { it.id == bean.id } ?: bean
        }
    }

    override suspend fun voteSelectedMood(
        videoId: Long,
        programType: Int,
        selectedMoodId: String,
        moodList: List<ReactionCountBean>
    ): Flow<IVideoMoodViewModel.MoodVoteResult> {
        // Read before posting, because the new id is saved only after the post succeeds.
        val votedMoodId: String? = selectedMoodCacheModel.getId(videoId, programType)
        return moodApiRepository.postVideoReactionVote(
            videoId = videoId,
            programType = programType,
            reactionId = selectedMoodId,
            removeId = votedMoodId
        ).map {
            // 儲存已投票的心情
            selectedMoodCacheModel.saveId(videoId, programType, selectedMoodId)
            // The counts come from the caller's moodList adjusted locally, not from a fresh server
            // list.
            IVideoMoodViewModel.MoodVoteResult.Success(
                updateVotedMoodCount(selectedMoodId, votedMoodId, moodList)
            )
        }.catch { e ->
            LoggerFactory.getLogger(tag)
                .error("voteSelectedMood: failed, videoId: $videoId, programType: $programType", e)
        }
    }

    private fun updateVotedMoodCount(
        selectedMoodId: String,
        votedMoodId: String?,
        moodCountList: List<ReactionCountBean>
    ): List<ReactionCountBean> {
        if (selectedMoodId == votedMoodId) {
            // 同一則貼文不能對同個心情重複投票
            return moodCountList
        } else {
            // Edits go to the copy() of each bean held in a new mutable list, not to the caller's
            // list objects.
            val toBeUpdated = moodCountList.map { it.copy() }.toMutableList()

            // 從舊的 mood count 減一 (if present)
            if (votedMoodId != null && MoodIconHelper.isMoodIdSupported(votedMoodId)) {
                // Example: previous vote "a" with count 2 and new pick "b" with count 0 give a=1
                // and b=1; a "b" not in the list is appended as ("b", 1). The decrement happens
                // only for ids MoodIconHelper supports.
                toBeUpdated.find { it.id == votedMoodId }?.let { tag ->
                    tag.count = (tag.count - 1).coerceAtLeast(minimumValue = 0) // make sure count is not negative
                }
            }

            // 從新選的 mood count 加一
            toBeUpdated.find { it.id == selectedMoodId }?.let { tag ->
                tag.count++
            } ?: toBeUpdated.add(ReactionCountBean(selectedMoodId, 1))

            return toBeUpdated
        }
    }

}
