/*
 * Asks the view model's video content list repository to remove its old data.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class VideoContentRemoveOldDataJob(private val viewModel: VideoContentListViewModel) {
    suspend operator fun invoke() {
        viewModel.videoContentListRepository
            .removeOldData()
    }
}
