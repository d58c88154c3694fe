/*
 * Bookmarks one program through the repository's checked add flow and reports the result on the
 * list view model. A failure sets LoadingFailed, while each emitted program sets LoadingComplete,
 * shows a success snackbar with its name and is merged into the list before the reload.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class AddFollowingProgramAction(
    private val viewModel: FollowingProgramListViewModel,
    private val programId: Long
) {
    suspend fun run() {
        // setupForLoading is called inside with(viewModel) because it is an extension declared in
        // the view model's scope.
        with(viewModel) { (viewModel.bookmarkRepository.addProgramWithCheckFlow(programId)).setupForLoading() }
            .catch { error ->
                viewModel.loadingState.value = ILoadingViewModel.LoadingState.LoadingFailed
                // Any other error only marks the load as failed and shows no snackbar.
                if (error is BookmarkLimitExceedException) {
                    viewModel.snackBarEvents.onMainThread().trigger(
                        EventSnackBar(
                            message = viewModel.getString(R.string.bookmark_limit_exceeded),
                            layoutId = R.layout.snackbar_bookmark
                        )
                    )
                }
            }
            .collect {
                viewModel.loadingState.value = ILoadingViewModel.LoadingState.LoadingComplete
                viewModel.snackBarEvents.onMainThread().trigger(
                    EventSnackBar(
                        message = viewModel.getString(R.string.message_bookmark_program_success, it.proNameAsTwCht),
                        layoutId = R.layout.snackbar_bookmark
                    )
                )
                viewModel.upsertProgram(it)
                viewModel.reload()
                viewModel.updateBookmarkState(programId)
            }
    }
}
