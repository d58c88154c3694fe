package app.api.requests

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.CommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class PostCommentLambda(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val message: String,
    private val extra: String
) : suspend (String?) -> Any? {
    /**
     * A null proof throws NullPointerException while the request is built. partnerHash() has
     * already run by then, but nothing has been posted yet.
     */
    override suspend fun invoke(proof: String?) =
        apiModel.run {
            val apiComment = appData.apiList.apiComment
            val memberInfo = memberX.memberInfo
            // If memberInfo is missing, a blank nickname and avatar are sent.
            val postCommentReq = CommentReqVo(
                act = "add_comment",
                type = "app",
                partnerHash = partnerHash(),
                account = memberX.member.account,
                id = target.id,
                itemType = target.type,
                format = target.format,
                title = message,
                nickname = memberInfo?.nickname ?: "",
                avatar = memberInfo?.pictureUrl ?: "",
                refer = extra,
                regSrc = EtAppController.regSrc,
                proof = proof!!,
                deviceId = appData.deviceId,
                appPushToken = appData.pushToken
            )
            // Auth failures are converted only when the member is not logged in.
            mapNonErrorToResponse(
                commentApi.postComment(reqTagComment, apiComment, postCommentReq)
                    .setupForResponseBody(logTag, reqTagComment, apiComment)
            )
                .convertAuthFailIfNeeded(!memberX.isLogin())
        }
}
