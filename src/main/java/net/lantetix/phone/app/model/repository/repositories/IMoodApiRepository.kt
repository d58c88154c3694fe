/*
 * Declares reaction operations for news and videos: the mood icon list, reaction counts per item
 * and vote posting. Reads are suspend functions that hand results to a callback instead of
 * returning them, while votes return a Flow of the server response.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

interface IMoodApiRepository {

    /**
     * These codes are compile-time constants, so callers can use them in when branches.
     */
    companion object {
        // 請求成功
        const val MOOD_COUNT_LIST_SUCCESS = 0

        // 請求失敗
        const val MOOD_COUNT_LIST_FAILED = -1
    }

    val availableMoodCountList: List<ReactionCountBean>

    suspend fun requestMoodIconInfoListIfNeeded(forceUpadte: Boolean, response: (List<ReactionBean>) -> Unit)

    suspend fun getNewsReactions(
        newsId: Long,
        newsType: Short,
        response: (Pair<Int, List<ReactionCountBean>>) -> Unit
    )

    fun postReactionVote(
        newsId: Long,
        newsType: Short,
        reactionId: String,
        removeId: String? = null
    ): Flow<MemberXResponseBean>

    /**
     * Unlike getNewsReactions, this callback is itself suspend, so it can call other suspend
     * functions while it handles the counts.
     */
    suspend fun getVideoReactions(
        videoId: Long,
        programType: Int,
        response: suspend (Pair<Int, List<ReactionCountBean>>) -> Unit
    )

    fun postVideoReactionVote(
        videoId: Long,
        programType: Int,
        reactionId: String,
        removeId: String? = null
    ): Flow<MemberXResponseBean>
}
