/*
 * Clears both program lists and shows the SelectVideoTypeError screen; the throwable itself is not
 * used.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.FollowingScreen

internal suspend inline fun VideoFollowingViewModel.followingListErrorHandler(
    it: Throwable
) {
    videoProgramList = listOf()
    followingProgramList = listOf()
    screen.value = FollowingScreen.SelectVideoTypeError
}
