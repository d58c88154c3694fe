/*
 * Handles a failed comment submission by logging the throwable under the view model's log tag and
 * publishing it as an AddCommentFail action state; its shape matches the block that Flow.catch
 * takes.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState

internal class AddCommentErrorHandler(
    private val viewModel: CommentViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, value: Throwable) = viewModel.run {
        EtLog.e(logTag, "[addComment] $value")
        actionState.value = CommentActionState.AddCommentFail(value)
    }
}
