/*
 * Fetches mood reaction data from the server and returns it as Flows of app beans. Each public
 * call reads its endpoint from the injected app data, builds a Retrofit flow, and passes it
 * through setupForResponseBody with the inherited log tag before mapping the result. The news and
 * video variants differ only in the id, the type value and the marker they send. They share one
 * private helper for reaction counts and one for votes.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean
import net.lantetix.phone.app.model.data.requestvo.GetReactionsReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactionVoteReqVo
import net.lantetix.phone.app.model.data.responsevo.toReactionCountList
import net.lantetix.phone.app.model.data.responsevo.toReactionList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin creates a new instance for each injection, and the caller must supply logTag, which is
 * passed to the base class that owns etLog.
 */
@Factory(binds = [IMoodApiModel::class])
class MoodApiModel constructor(
        @InjectedParam logTag: String
) : MemberBaseFlowApiModel(logTag), IMoodApiModel {

    /**
     * Koin resolves both dependencies lazily, on first use rather than at construction.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    /**
     * Because this is a getter, each read builds a fresh flow and reads the endpoint from appData
     * again.
     */
    override val reactionList: Flow<List<ReactionBean>>
        get() {
        val urlName = appData.apiList.apiReactionList
        return retrofitApi.getReactionList("get_reaction_list", urlName)
                .setupForResponseBody(etLog.tag, "get_reaction_list", urlName)
                .map { it.toReactionList() }
    }

    // The last request argument marks the content type: 1 for news, 2 for video.
    override fun getNewsReactions(newsId: Long, newsType: Short): Flow<ReactionCountListBean> {
        val requestName = "get_get_news_reactions"
        // The Short newsType is widened to Int to match the request field.
        return postReactions(requestName, GetReactionsReqVo("get_reactions", newsId, newsType.toInt(), 1))
    }

    override fun getVideoReactions(videoId: Long, programType: Int): Flow<ReactionCountListBean> {
        val requestName = "get_get_video_reactions"
        return postReactions(requestName, GetReactionsReqVo("get_reactions", videoId, programType, 2))
    }

    private fun postReactions(requestName: String, reqVo: GetReactionsReqVo): Flow<ReactionCountListBean> {
        // Counts and votes post to the same apiReaction endpoint. The two requests differ in their
        // body type and in their first field: get_reactions here and react_emotion for votes.
        val urlName = appData.apiList.apiReaction
        return retrofitApi.postNewsReactions(requestName, urlName, reqVo)
                .setupForResponseBody(etLog.tag, requestName, urlName)
                .mapNonError()
                .map { it.toReactionCountList() }
    }

    override fun postNewsReactionVote(newsId: Long, newsType: Short, reactionId: String, removeId: String?): Flow<MemberXResponseBean> {
        val requestName = "post_news_reaction_vote"
        val reqVo = ReactionVoteReqVo("react_emotion", reactionId, newsId, newsType.toInt(), 1)
        // removeId is assigned after construction and may be null.
        reqVo.removeId = removeId
        return sendReactionVote(requestName, reqVo)
    }

    override fun postVideoReactionVote(videoId: Long, programType: Int, reactionId: String, removeId: String?): Flow<MemberXResponseBean> {
        val requestName = "post_video_reaction_vote"
        val reqVo = ReactionVoteReqVo("react_emotion", reactionId, videoId, programType, 2)
        reqVo.removeId = removeId
        return sendReactionVote(requestName, reqVo)
    }

    /**
     * Unlike postReactions, this applies no further mapping, so mapNonErrorToResponse's
     * MemberXResponseBean is returned as is.
     */
    private fun sendReactionVote(requestName: String, reqVo: ReactionVoteReqVo): Flow<MemberXResponseBean> {
        val urlName = appData.apiList.apiReaction
        return retrofitApi.postReactionVote(requestName, urlName, reqVo)
                .setupForResponseBody(etLog.tag, requestName, urlName)
                .mapNonErrorToResponse()
    }

    companion object

}
