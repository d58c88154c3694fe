/*
 * Mirrors the local bookmarked program list into LiveData; an upstream error goes to errorLiveData
 * and stops collection.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

private suspend fun FollowingProgramListViewModel.collectProgramList() {
    bookmarkRepository
        .localProgramListFlow
        .catch { e ->
            errorLiveData.postValue(e)
        }
        .collect {
            programListLiveData.postValue(it)
        }
}
