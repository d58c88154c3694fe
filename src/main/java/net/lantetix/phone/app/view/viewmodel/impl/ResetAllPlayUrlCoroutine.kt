/*
 * Hands the play URL reset to the content list repository.
 */
package net.lantetix.phone.app.view.viewmodel.impl

internal suspend fun VideoContentListViewModel.resetAllPlayUrlCoroutine() {
    videoContentListRepository.resetAllPlayUrl()
}
