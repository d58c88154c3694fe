package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class DeleteProgramBookmarkAction (
    private val viewModel: LiveContentListViewModel,
    private val programId: Long,
    private val categoryId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // catch sits before collect, so a failed delete goes to LiveContentBookmarkErrorHandler
        // with case 1. CancelledSubscriptionCollector receives nothing after the failure.
        this.viewModel.setupForLoadingDialog(
                this.viewModel.bookmarkRepository.deleteProgramFlow(programId)
            )
            .catch { LiveContentBookmarkErrorHandler(viewModel, categoryId, programId, 1).handle(it) }
            .collect(CancelledSubscriptionCollector(viewModel))
    }
}
