/*
 * Clears both program lists and switches the screen to SelectVideoTypeError. The error is not
 * inspected.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.FollowingScreen

class VideoFollowingErrorHandler(private val videoFollowingViewModel: VideoFollowingViewModel) {
	fun handle(error: Throwable) {
		videoFollowingViewModel.videoProgramList = emptyList()
		videoFollowingViewModel.followingProgramList = emptyList()
		videoFollowingViewModel.screen.value = FollowingScreen.SelectVideoTypeError
	}
	
}
