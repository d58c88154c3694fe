package net.lantetix.phone.app.view.viewmodel.impl

import flowhandlers.ProgramDeleteFlowHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

class VideoFollowingLoadCoroutine(private val videoFollowingViewModel: VideoFollowingViewModel) {
	suspend fun load() {
		// zip pairs one program list with one following list and ends when either flow ends;
		// flowOn moves only the upstream to IO.
		videoFollowingViewModel.videoProgramApiModel.getProgramList().zip(videoFollowingViewModel.getFollowingProgramInfoList(), ProgramDeleteFlowHandler(6, videoFollowingViewModel)).flowOn(Dispatchers.IO).catch() {
			VideoFollowingErrorHandler(videoFollowingViewModel).handle(it)
		}.collect(TagVideoListCollector(videoFollowingViewModel, 3))
	}
	
}
