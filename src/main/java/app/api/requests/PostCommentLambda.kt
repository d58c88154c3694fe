/*
 * Builds an add-comment request for the signed-in member and returns the flow of the server's
 * reply. It is a suspend function value that receives the advertising id from an upstream flow.
 * Everything else comes from the captured comment target, comment id and text, and the members of
 * CommentApiModel that `run` puts in scope. The response flow is set up for the response body and
 * mapped to a response. It is then handed to convertAuthFailIfNeeded along with whether the member
 * is logged out.
 */
package app.api.requests

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.CommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.repository.api.MemberBaseFlowApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController
import kotlin.coroutines.Continuation

/**
 * Posts one comment with the advertising id that CommentApiModel.addComment's flow emits.
 * [completion] is the caller's continuation slot and is not used.
 */
class PostCommentLambda(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val commentId: String,
    private val content: String,
    private val completion: Continuation<*>?
) : suspend (String) -> Flow<MemberXResponseBean> {
    /**
     * The only input per call is `aid`. The target, comment id and content are fixed when the
     * object is built, so one instance always posts the same comment.
     */
    override suspend fun invoke(aid: String): Flow<MemberXResponseBean> =
        apiModel.run {
            val apiComment = appData.apiList.apiComment
            // The member info may be null. Nickname and avatar then fall back to empty strings
            // rather than failing the request.
            val memberInfo = memberX.getMemberInfo()
            val postCommentReq = CommentReqVo(
                method = "add_comment",
                partnerId = MemberBaseFlowApiModel.PARTNER_ID,
                partnerHash = partnerHash(),
                account = memberX.member.account,
                targetId = target.id,
                targetType = target.type,
                targetFormat = target.format,
                commentId = commentId,
                name = memberInfo?.nickname ?: "",
                avatar = memberInfo?.pictureUrl ?: "",
                content = content,
                appSrc = EtAppController.getRegSrc(),
                aid = aid,
                deviceId = appData.deviceId,
                pushToken = appData.pushToken
            )
            // The second argument is true only when memberX reports no login. It is read when the
            // flow is built, not when it is collected.
            convertAuthFailIfNeeded(
                commentApi.postComment(reqTagComment.value, apiComment, postCommentReq)
                    .setupForResponseBody(logTag, reqTagComment.value, apiComment)
                    .mapNonErrorToResponse(),
                !memberX.isLogin()
            )
        }
}
