/*
 * Refreshes by asking the view model for the main data first, then the extra data.
 */
package app.video.compose2

import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel

class VideoListRefresher(private val viewModel: IVideoContentListViewModel) {
    suspend fun refresh() {
        viewModel.requestData()
        viewModel.requestExtraData()
    }
}
