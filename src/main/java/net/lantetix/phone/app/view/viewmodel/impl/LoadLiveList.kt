/*
 * Requests the live list for listId and brackets the refresh with start and end handlers. Errors
 * go to LiveListErrorSetter and each received list is passed to onLiveListDataReceived.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend inline fun LiveListViewModel.loadLiveList() {
    liveListRepositoryLazy.value
        .requestLiveList(listId)
        .catch(LiveListErrorSetter(this))
        .onStart(ListRefreshStartHandler(this))
        .onCompletion(ListRefreshEndHandler(this))
        .collect {
            onLiveListDataReceived(it)
        }
}
