/*
 * Handles a failed comment reply as a flow catch handler. It logs the error under the view model's
 * tag, then publishes a failed-add action state that carries the same throwable.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState

internal class CommentReplyErrorHandler (
    private val viewModel: CommentViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        EtLog.e(
            this.viewModel.logTag,
            "[replyComment] " + error
        )
        this.viewModel.apply {
            actionState.value = CommentActionState.AddCommentFail(error)
        }
    }
}
