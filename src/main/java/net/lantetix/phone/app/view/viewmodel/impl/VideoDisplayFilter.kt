/*
 * Delegates to the view model's suspending canBeDisplayed check for a single video.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.VideoBean

class VideoDisplayFilter(
    private val viewModel: VideoContentListViewModel
) {
    suspend fun filter(video: VideoBean) = viewModel.canBeDisplayed(video)
}
