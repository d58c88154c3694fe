/*
 * Reads reactions for news and videos and votes on them, each as a Flow. The list of available
 * reactions is exposed as a Flow property.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean

interface IMoodApiModel {
    val reactionList: Flow<List<ReactionBean>>

    fun getNewsReactions(newsId: Long, newsType: Short): Flow<ReactionCountListBean>

    /**
     * removeId defaults to null here, but the video counterpart requires callers to pass it.
     */
    fun postNewsReactionVote(
        newsId: Long,
        newsType: Short,
        reactionId: String,
        removeId: String? = null
    ): Flow<MemberXResponseBean>

    fun getVideoReactions(videoId: Long, programType: Int): Flow<ReactionCountListBean>

    fun postVideoReactionVote(
        videoId: Long,
        programType: Int,
        reactionId: String,
        removeId: String?
    ): Flow<MemberXResponseBean>
}
