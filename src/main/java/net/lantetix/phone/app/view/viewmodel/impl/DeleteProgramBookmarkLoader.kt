/*
 * Deletes a program's bookmark through the view model's repository with loading setup; failures go
 * to FollowingErrorHandler and results to ProgramBookmarkCollector3, both given bookmarkId and 1.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal class DeleteProgramBookmarkLoader(
    private val viewModel: FollowingProgramListViewModel,
    private val programId: Long,
    private val bookmarkId: Long
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        with(viewModel) { (viewModel.bookmarkRepository
                .deleteProgramFlow(programId)).setupForLoading() }
            .catch(FollowingErrorHandler(viewModel, bookmarkId, 1))
            .collect(ProgramBookmarkCollector3(viewModel, bookmarkId, 1))
    }
}
