/*
 * Builds Flow-based requests to the comment API, taking its URLs from app data and the Retrofit
 * interface through Koin. The read calls for count, comments and replies post a request object and
 * pass the call through setupForResponseBody with a tag for that operation. Each response then has
 * its error code checked and its info required, and is converted together with the base response
 * into a bean. The write calls wait on the advertisement id flow and hand this model to separate
 * call objects, which is why the API, app data and write tags are internal.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.CommentCountBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.data.bean.toCommentCount
import net.lantetix.phone.app.model.data.requestvo.CommentCountReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentRepliesReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentsReqVo
import net.lantetix.phone.app.model.data.responsevo.mapItem
import net.lantetix.phone.app.model.data.responsevo.toCommentList
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.api.requests.CommentErrorHandler
import app.api.requests.CommentRequestTag
import app.api.requests.DeleteCommentCall
import app.api.requests.PostCommentLambda
import app.api.requests.ReactCommentCall
import app.api.requests.ReportCommentCall

@Factory(binds = [ICommentApiModel::class])
class CommentApiModel(@InjectedParam internal val logTag: String) : MemberBaseFlowApiModel(logTag), ICommentApiModel, KoinComponent {

    internal val appData by inject<IEtAppData>()

    internal val commentApi by inject<ICommentRetrofitApi>()

    /**
     * There are eight tags, one for each operation, each built from this model and a distinct
     * index from 0 to 7. Each tag's value goes both to the Retrofit call and to
     * setupForResponseBody, so both see the same tag for a request.
     */
    private val reqTagCommentCount = lazy(CommentRequestTag(this, 0))
    private val reqTagCommentList = lazy(CommentRequestTag(this, 1))
    private val reqTagReplies = lazy(CommentRequestTag(this, 2))
    /**
     * The tags for adding, deleting, reacting to and reporting comments are internal rather than
     * private, so code elsewhere in the module can reach them.
     */
    internal val reqTagComment = lazy(CommentRequestTag(this, 3))
    internal val reqTagDeleteComment = lazy(CommentRequestTag(this, 4))
    internal val reqTagReactComment = lazy(CommentRequestTag(this, 5))
    internal val reqTagReportComment = lazy(CommentRequestTag(this, 6))
    private val reqTagReportItemList = lazy(CommentRequestTag(this, 7))

    /**
     * Any exception from upstream goes to CommentErrorHandler, which gets the caller's isNotLogin
     * flag. getComments and getReplies inline the same pattern.
     */
    internal fun <T> convertAuthFailIfNeeded(flow: Flow<T>, isNotLogin: Boolean): Flow<T> {
        return flow.catch { e -> with(CommentErrorHandler(isNotLogin, this@CommentApiModel)) { handle(e) } }
    }

    override fun getCommentCount(
        target: CommentTargetBean
    ): Flow<CommentCountBean> {
        // This one URL serves the count, comment list and replies requests, and the action string
        // in each request object tells them apart.
        val url = appData.apiList.apiComment
        val vo = CommentCountReqVo("get_count", target.id, target.type, target.format)
        return commentApi.postCommentCount(reqTagCommentCount.value, url, vo).setupForResponseBody(logTag, reqTagCommentCount.value, url).map {
            // Check the error code before reading info.
            it.checkErrorCode()
            val info = it.checkEmptyInfo()
            val base = it.toResponse()
            // The count bean combines fields from info with the base response, and
            // checkEmptyResult is applied to it before it is emitted.
            it.checkEmptyResult(info.toCommentCount(base))
        }
    }

    override fun getComments(
        target: CommentTargetBean,
        cacheId: String?
    ): Flow<CommentListBean> {
        val url = appData.apiList.apiComment
        val vo = GetCommentsReqVo("get_comments", target.id, target.type, target.format).fillMemberInfoIfLogin()
        // This is set after fillMemberInfoIfLogin has returned the request object, and a null
        // cacheId is stored as is.
        vo.cacheId = cacheId
        return commentApi.postGetComments(reqTagCommentList.value, url, vo).setupForResponseBody(logTag, reqTagCommentList.value, url).map {
            it.checkErrorCode()
            val info = it.checkEmptyInfo()
            val base = it.toResponse()
            it.checkEmptyResult(info.toCommentList(base))
        }.catch { e -> with(CommentErrorHandler(!memberX.isLogin(), this@CommentApiModel)) { handle(e) } }
    }

    override fun getReplies(
        target: CommentTargetBean,
        commentId: String
    ): Flow<CommentListBean> {
        val url = appData.apiList.apiComment
        val vo = GetCommentRepliesReqVo("get_replies", target.id, target.type, target.format, commentId).fillMemberInfoIfLogin()
        // This mirrors getComments with commentId added, except that it sends no cache id.
        return commentApi.postGetReplies(reqTagReplies.value, url, vo).setupForResponseBody(logTag, reqTagReplies.value, url).map {
            it.checkErrorCode()
            val info = it.checkEmptyInfo()
            val base = it.toResponse()
            it.checkEmptyResult(info.toCommentList(base))
        }.catch { e -> with(CommentErrorHandler(!memberX.isLogin(), this@CommentApiModel)) { handle(e) } }
    }

    override fun getReportItemList(): Flow<List<ReportItemBean>> {
        val url = appData.apiList.apiCommentReportItemList
        // This is a parameterless GET, and mapItem converts each response directly, with no
        // error-code or empty checks.
        return commentApi.getReportItemList(reqTagReportItemList.value, url).setupForResponseBody(logTag, reqTagReportItemList.value, url).map {
            it.mapItem()
        }
    }

    override fun addComment(
        target: CommentTargetBean,
        commentId: String,
        content: String
    ): Flow<MemberXResponseBean> {
        // flatMapConcat runs PostCommentLambda for each advertisement id the flow emits, one after
        // another. If that flow emits nothing, no comment is posted.
        return appData.advertisementIdFlow().flatMapConcat(PostCommentLambda(this, target, commentId, content, null))
    }

    override fun deleteComment(
        target: CommentTargetBean,
        commentId: String
    ): Flow<MemberXResponseBean> {
        // This follows the same pattern as addComment, so every emitted advertisement id leads to
        // one delete call.
        return appData.advertisementIdFlow().flatMapConcat(DeleteCommentCall(this, target, commentId, null))
    }

    override fun reactComment(
        target: CommentTargetBean,
        commentId: String,
        isLiked: Boolean
    ): Flow<MemberXResponseBean> {
        // isLiked is passed through unchanged to ReactCommentCall, so the same method covers
        // liking and unliking.
        return appData.advertisementIdFlow().flatMapConcat(ReactCommentCall(this, target, commentId, isLiked, null))
    }

    override fun reportComment(
        target: CommentTargetBean,
        commentId: String,
        reportId: String
    ): Flow<MemberXResponseBean> {
        // reportId is expected to identify one of the items from getReportItemList.
        return appData.advertisementIdFlow().flatMapConcat(ReportCommentCall(this, target, commentId, reportId, null))
    }

    companion object
}
