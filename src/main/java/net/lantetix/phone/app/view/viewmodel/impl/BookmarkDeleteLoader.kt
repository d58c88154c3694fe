/*
 * Deletes a program bookmark through the repository flow wrapped by setupForLoadingDialog; errors
 * go to programBookmarkErrorHandler with both IDs, and emitted values go to a toast collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class BookmarkDeleteLoader(
    private val viewModel: VideoContentListViewModel,
    private val programId: Long,
    private val categoryId: Long
) {
    suspend fun load() {
        viewModel.setupForLoadingDialog(viewModel.bookmarkRepository.deleteProgramFlow(programId))
            .catch {
                with(viewModel) { programBookmarkErrorHandler(it, categoryId, programId) }
            }
            .collect(VideoContentToastCollector(viewModel))
    }
}
