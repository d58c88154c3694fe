/*
 * Adds a program favorite through a flow wrapped by the loading-dialog setup, and collects its
 * results with the toast collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal suspend fun VideoContentListViewModel.addProgramFavoriteCoroutine(
    id: Long,
    favoriteItemPos: Long
) {
    setupForLoadingDialog(bookmarkRepository.addProgramWithCheckFavoriteIdFlow(id))
        .catch {
            addFavoriteErrorHandler(
                it,
                id,
                favoriteItemPos
            )
        }
        .collect(VideoSubscriptionToastCollector(this))
}
