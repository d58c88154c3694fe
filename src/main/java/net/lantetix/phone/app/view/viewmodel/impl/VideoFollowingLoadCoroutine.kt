package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

class VideoFollowingLoadCoroutine(private val videoFollowingViewModel: VideoFollowingViewModel) {
	suspend fun load() {
		// zip pairs one program list with one following list and ends when either flow ends;
		// flowOn moves only the upstream to IO.
		videoFollowingViewModel.videoProgramApiModel.getProgramList().zip(videoFollowingViewModel.getFollowingProgramInfoList()) { programList, followingList -> programList to followingList }.flowOn(Dispatchers.IO).catch() {
			VideoFollowingErrorHandler(videoFollowingViewModel).handle(it)
		}.collect { (programList, followingList) ->
			// Both lists are stored, then the screen is decided again with them.
			videoFollowingViewModel.videoProgramList = programList
			videoFollowingViewModel.followingProgramList =
				videoFollowingViewModel.filterAndMergeCurrentProgram(programList, followingList)
			videoFollowingViewModel.determineScreenByConditions()
		}
	}
	
}
