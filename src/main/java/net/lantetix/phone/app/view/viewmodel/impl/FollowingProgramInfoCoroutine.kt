/*
 * Collects the following-program list, sending errors to the list error handler and values to the
 * list collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal suspend fun VideoFollowingViewModel.followingProgramInfoCoroutine() {
    followingProgramInfoList
        .catch(FollowingListErrorHandler(this))
        .collect(VideoFollowingListCollector(this))
}
