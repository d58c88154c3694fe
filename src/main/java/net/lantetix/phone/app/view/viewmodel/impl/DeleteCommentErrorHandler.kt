/*
 * Handles a failed comment delete by logging the error under the view model's tag, then publishing
 * `DeleteFail` with the same throwable.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import text.MessageFormatter
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState

@Suppress("ClassName")
internal fun DeleteCommentErrorHandler(
    viewModel: CommentViewModel?,
    error: Throwable
) {
    // A null view model throws here, before anything is logged or published.
    EtLog.e(viewModel!!.logTag, MessageFormatter.format("[deleteComment] ", error))
    viewModel.actionState.value = CommentActionState.DeleteFail(error)
}
