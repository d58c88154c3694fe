package app.api.requests

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.ReportCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.repository.api.MemberBaseFlowApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController
import kotlin.coroutines.Continuation

/**
 * Reports one comment with the chosen report item, with the advertising id that CommentApiModel's flow emits. [completion] is the caller's
 * continuation slot and is not used.
 */
class ReportCommentCall(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val commentId: String,
    private val reportId: String,
    private val completion: Continuation<*>?
) : suspend (String) -> Flow<MemberXResponseBean> {
    override suspend fun invoke(aid: String): Flow<MemberXResponseBean> =
        apiModel.run {
            val apiListComment = appData.apiList.apiComment
            // The add, delete, like and report calls all post to apiComment; method tells the
            // server which action this is.
            val commentReqBody = ReportCommentReqVo(
                method = "add_report",
                partnerId = MemberBaseFlowApiModel.PARTNER_ID,
                partnerHash = partnerHash(),
                account = memberX.member.account,
                targetId = target.id,
                targetType = target.type,
                targetFormat = target.format,
                commentId = commentId,
                reportId = reportId,
                appSrc = EtAppController.getRegSrc(),
                aid = aid,
                deviceId = appData.deviceId,
                pushToken = appData.pushToken
            )
            // The last step gets true when memberX is not logged in.
            convertAuthFailIfNeeded(
                commentApi.postReportComment(reqTagReportComment.value, apiListComment, commentReqBody)
                    .setupForResponseBody(logTag, reqTagReportComment.value, apiListComment)
                    .mapNonErrorToResponse(),
                !memberX.isLogin()
            )
        }
}
