/*
 * Asks the following repository to remove its old data.
 */
package net.lantetix.phone.app.view.viewmodel.impl

internal suspend fun VideoFollowingViewModel.removeOldVideosCoroutine() {
    repository.removeOldData()
}
