package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.CommentActionState
import text.MessageFormatter

/**
 * Handle the error for getting Comment Report list.
 *
 * @param viewModel the model whose action state is updated.
 */
internal class ReportListErrorHandler(
    private val viewModel: CommentViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    /**
     * Logs, then sets GetReportListFail; nothing is emitted, so the flow completes with no further
     * items after the failure.
     */
    override suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        EtLog.e(viewModel.logTag, MessageFormatter.format("[requestReportItemList] ", error))
        viewModel.actionState.value = CommentActionState.GetReportListFail
    }

}
