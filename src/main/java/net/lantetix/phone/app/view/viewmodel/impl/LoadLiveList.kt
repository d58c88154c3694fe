package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend inline fun LiveListViewModel.loadLiveList() {
    // The after-refresh hook runs even when the request fails, since catch sits upstream of it.
    liveListRepository
        .requestLiveList(listId)
        .catch { LiveListErrorHandlingLambda(it) }
        .onStart { ListRefreshBeforeOnStartLambda() }
        .onCompletion { ListRefreshAfterCompletionLambda() }
        .collect {
            onLiveListDataReceived(it)
        }
}
