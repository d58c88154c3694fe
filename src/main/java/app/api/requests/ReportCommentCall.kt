package app.api.requests

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.ReportCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class ReportCommentCall(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val content: String,
    private val reason: String
) {

    /**
     * fbToken must be non-null. The !! below throws NullPointerException before any request is
     * made.
     */
    suspend fun call(fbToken: String?): CommentApiModel.CommentResp {
        val apiListComment = apiModel.appData.apiList.apiComment
        // Shares the apiComment endpoint with delete and like. "add_report" selects this action,
        // and reporterMsg carries the reason.
        val commentReqBody = ReportCommentReqVo(
            type = "add_report",
            from = "app",
            partnerHash = apiModel.partnerHash(),
            member = apiModel.memberX.member.account,
            targetId = target.id,
            targetType = target.type,
            targetFormat = target.format,
            msg = content,
            reporterMsg = reason,
            regScr = EtAppController.regSrc,
            ettoken = fbToken!!,
            deviceId = apiModel.appData.deviceId,
            pushToken = apiModel.appData.pushToken
        )
        // The last step gets true when memberX is not logged in.
        return apiModel.commentApi.postReportComment(
            apiModel.reqTagReportComment,
            apiListComment,
            commentReqBody
        )
            .setupForResponseBody(apiModel.logTag, apiModel.reqTagReportComment, apiListComment)
            .mapNonErrorToResponse()
            .convertAuthFailIfNeeded(!apiModel.memberX.isLogin())
    }
}
