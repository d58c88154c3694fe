/*
 * Wraps the repository's add-program flow in a loading dialog, sends any error with both ids to
 * LiveContentBookmarkErrorHandler, and collects results with LiveSubscriptionToastCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

/**
 * Only first reaches the repository, while second is used only by the error handler.
 */
private suspend inline fun LiveContentListViewModel.addProgramWithCheckFavoriteIdFlow(
    first: Long,
    second: Long
) = setupForLoadingDialog(
    bookmarkRepository
        .addProgramWithCheckFavoriteIdFlow(first)
)
    .catch { LiveContentBookmarkErrorHandler(this@addProgramWithCheckFavoriteIdFlow, first, second, 0).handle(it) }
    .collect(LiveSubscriptionToastCollector(this))
