/*
 * Syncs the given followed programs with the server through the bookmark repository, wrapped in
 * the view model's loading setup. Results go to VideoFollowingListCollector2, and upstream
 * failures go to ViewModelErrorHandler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean

class SyncProgramBookmarksLoader(
    private val viewModel: VideoFollowingViewModel,
    private val programs: List<FollowingProgramInfoBean>
) {
    suspend fun run() {
        // catch precedes collect, so errors raised inside VideoFollowingListCollector2 are not
        // handled by ViewModelErrorHandler.
        with(viewModel) { (viewModel.bookmarkRepository.syncProgramWithServerFlow(programs)).setupForLoading() }
            .catch(action = ViewModelErrorHandler(15, viewModel, null))
            .collect(VideoFollowingListCollector2(viewModel))
    }
}
