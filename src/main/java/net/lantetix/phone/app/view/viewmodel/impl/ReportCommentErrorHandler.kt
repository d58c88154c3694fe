/*
 * Flow catch handler for comment reporting: it logs the error under the view model's tag with a
 * "[reportComment] " prefix, then publishes ReportFail carrying the same error as the action
 * state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import text.MessageFormatter

internal class ReportCommentErrorHandler(
  private val viewModel: CommentViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
    viewModel.run {
      EtLog.e(logTag, MessageFormatter.join("[reportComment] ", error))
      actionState.value = CommentActionState.ReportFail(error)
    }
  }
}
