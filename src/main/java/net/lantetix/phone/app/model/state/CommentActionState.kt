/*
 * Outcomes of comment actions such as adding, deleting, liking, reporting, expanding replies and
 * loading more. The report-list fetch has three separate outcomes: fail, empty, and success with
 * the comment id and the list.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.app.model.data.bean.ReportItemBean

sealed class CommentActionState {
    /**
     * Every failure that carries a cause extends this, so a single ActionFail check reaches its
     * throwable; GetReportListFail carries none and does not extend it.
     */
    abstract class ActionFail : CommentActionState() {
        abstract val throwable: Throwable
    }

    /**
     * The mainId is nullable, so consumers must handle a missing id.
     */
    data class AddCommentSuccess(val mainId: String?, val scrollPosition: Int) : CommentActionState()
    data object ScrollToTop : CommentActionState()
    data class ExpandRepliesFail(val isRequestFail: Boolean, override val throwable: Throwable) : ActionFail()
    data class DeleteSuccess(val commentId: String) : CommentActionState()
    data class LoadMoreFail(override val throwable: Throwable) : ActionFail()
    data class AddCommentFail(override val throwable: Throwable) : ActionFail()
    data class DeleteFail(override val throwable: Throwable) : ActionFail()
    data class LikeFail(override val throwable: Throwable) : ActionFail()
    data class ReportFail(override val throwable: Throwable) : ActionFail()
    data object GetReportListFail : CommentActionState()
    data object GetReportListEmpty : CommentActionState()
    data class GetReportListSuccess(
        val commentId: String,
        val list: List<ReportItemBean>
    ) : CommentActionState()
    data object ReportSuccess : CommentActionState()
}
