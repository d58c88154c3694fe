/*
 * Requests the report list through the repository, which also caches it, and delivers the result
 * to a collector tied to the target id.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class ReportListLoader(private val viewModel: CommentViewModel, private val targetId: String) {
    suspend operator fun invoke() {
        // catch only covers the request flow, not failures thrown inside CommentReportCollector.
        viewModel.commentRepository.requestReportListAndCache()
            .catch { ReportListErrorHandler(viewModel)(this, it) }
            .collect(CommentReportCollector(viewModel, targetId))
    }
}
