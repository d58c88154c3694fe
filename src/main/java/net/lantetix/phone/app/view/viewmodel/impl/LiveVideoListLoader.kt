/*
 * Loads the stored videos for the view model's mode and id, filters live videos around the given
 * one, then sets the default position and saves the list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoBean

private suspend fun FlowCollector<Unit>.liveVideoListLoader(viewModel: LiveContentListViewModel, video: VideoBean) {
    val videoList = viewModel.listVideoDao.getAll(viewModel.listMode, viewModel.listId)
    val displayList = viewModel.filterLiveVideoInList(video, videoList, false)

    // Throwing here means an empty result reaches collectors as a failure, not as an emission.
    if (displayList.isEmpty()) {
        throw Exception("empty list")
    }

    val defaultPosition = viewModel.findDefaultPosition(video, displayList)
    viewModel.setUpDefaultPosition(defaultPosition)
    viewModel.saveAndUpdateDisplayList(displayList)
    emit(Unit)
}
