/*
 * Posts a like or unlike for one comment on a target, wrapped as a suspend function of the
 * advertising id. The request body mixes the target, the comment id and the like flag with
 * partner, account and device data from apiModel, and the resulting flow is set up for logging,
 * mapped by mapNonErrorToResponse and passed through convertAuthFailIfNeeded.
 */
package app.api.requests

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.ReactCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.repository.api.MemberBaseFlowApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController
import kotlin.coroutines.Continuation

class ReactCommentCall(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val commentId: String,
    private val like: Boolean,
    private val completion: Continuation<*>?
) : suspend (String) -> Flow<MemberXResponseBean> {

    /**
     * Called with the advertising id that CommentApiModel's flow emits; [completion] is not used.
     */
    override suspend fun invoke(aid: String): Flow<MemberXResponseBean> = with(apiModel) {
        val apiListComment = apiModel.appData.apiList.apiComment
        // Both liking and unliking send method like_comment; the two bodies differ only in the
        // like field.
        val commentReqBody = ReactCommentReqVo(
            method = "like_comment",
            partnerId = MemberBaseFlowApiModel.PARTNER_ID,
            partnerHash = apiModel.partnerHash(),
            account = apiModel.memberX.member.account,
            targetId = target.id,
            targetType = target.type,
            targetFormat = target.format,
            commentId = commentId,
            like = like,
            appSrc = EtAppController.getRegSrc(),
            aid = aid,
            deviceId = apiModel.appData.deviceId,
            pushToken = apiModel.appData.pushToken
        )
        // reqTagReactComment supplies both the request tag and the log tag;
        // convertAuthFailIfNeeded receives true exactly when memberX reports no login.
        return@with apiModel.commentApi.postReactComment(
            apiModel.reqTagReactComment.value,
            apiListComment,
            commentReqBody
        )
            .setupForResponseBody(apiModel.logTag, apiModel.reqTagReactComment.value, apiListComment)
            .mapNonErrorToResponse()
            .let { convertAuthFailIfNeeded(it, !apiModel.memberX.isLogin()) }
    }
}
