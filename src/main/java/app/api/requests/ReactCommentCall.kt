package app.api.requests

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.ReactCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class ReactCommentCall(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val content: String,
    private val like: Boolean
) {

    /**
     * fbToken must be non-null. The !! below throws NullPointerException before any request is
     * made.
     */
    suspend fun call(fbToken: String?): CommentApiModel.CommentResp {
        val apiListComment = apiModel.appData.apiList.apiComment
        // Shares the apiComment endpoint with delete and report. "like_comment" plus the like flag
        // selects the reaction.
        val commentReqBody = ReactCommentReqVo(
            type = "like_comment",
            from = "app",
            partnerHash = apiModel.partnerHash(),
            member = apiModel.memberX.member.account,
            targetId = target.id,
            targetType = target.type,
            targetFormat = target.format,
            msg = content,
            like = like,
            regScr = EtAppController.regSrc,
            ettoken = fbToken!!,
            deviceId = apiModel.appData.deviceId,
            pushToken = apiModel.appData.pushToken
        )
        // The last step gets true when memberX is not logged in.
        return apiModel.commentApi.postReactComment(
            apiModel.reqTagReactComment,
            apiListComment,
            commentReqBody
        )
            .setupForResponseBody(apiModel.logTag, apiModel.reqTagReactComment, apiListComment)
            .mapNonErrorToResponse()
            .convertAuthFailIfNeeded(!apiModel.memberX.isLogin())
    }
}
