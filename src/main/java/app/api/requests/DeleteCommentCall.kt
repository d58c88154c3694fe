package app.api.requests

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.DeleteCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class DeleteCommentCall(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val content: String
) {

    /**
     * fbToken must be non-null. The !! below throws NullPointerException before any request is
     * made.
     */
    suspend fun call(fbToken: String?): CommentApiModel.CommentResp {
        val apiListComment = apiModel.appData.apiList.apiComment
        // The delete, like and report calls all post to apiComment. The type field tells the
        // server which action this is.
        val commentReqBody = DeleteCommentReqVo(
            type = "delete_comment",
            from = "app",
            partnerHash = apiModel.partnerHash(),
            member = apiModel.memberX.member.account,
            targetId = target.id,
            targetType = target.type,
            targetFormat = target.format,
            msg = content,
            regScr = EtAppController.regSrc,
            ettoken = fbToken!!,
            deviceId = apiModel.appData.deviceId,
            pushToken = apiModel.appData.pushToken
        )
        // The last step gets true when memberX is not logged in.
        return apiModel.commentApi.postDeleteComment(
            apiModel.reqTagDeleteComment,
            apiListComment,
            commentReqBody
        )
            .setupForResponseBody(apiModel.logTag, apiModel.reqTagDeleteComment, apiListComment)
            .mapNonErrorToResponse()
            .convertAuthFailIfNeeded(!apiModel.memberX.isLogin())
    }
}
