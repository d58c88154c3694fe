package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip
import net.lantetix.phone.app.view.viewmodel.FollowingScreen

class VideoFollowingLoadCoroutine(private val videoFollowingViewModel: VideoFollowingViewModel) {
	suspend fun load() {
		// zip pairs one program list with one following list and ends when either flow ends;
		// flowOn moves only the upstream to IO.
		videoFollowingViewModel.videoProgramApiModel.getProgramList().zip(videoFollowingViewModel.getFollowingProgramInfoList()) { programList, followingList -> programList to followingList }.flowOn(Dispatchers.IO).catch() {
			VideoFollowingErrorHandler(videoFollowingViewModel).handle(it)
		}.collect { (programList, followingList) ->
			// Both lists are stored, then the screen is decided again with them; an empty program
			// list shows the error screen instead of loading again.
			videoFollowingViewModel.videoProgramList = programList
			videoFollowingViewModel.followingProgramList =
				videoFollowingViewModel.filterAndMergeCurrentProgram(programList, followingList)
			if (programList.isEmpty()) videoFollowingViewModel.screen.value = FollowingScreen.SelectVideoTypeError
			else videoFollowingViewModel.determineScreenByConditions()
		}
	}
	
}
