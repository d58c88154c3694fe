/*
 * Ties a shared loading flag to the lifetime of any Flow it wraps.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

interface ILoadingViewModel {

    val isLoading: MutableLiveData<Boolean>

    /**
     * onCompletion also runs on error or cancellation, so the flag returns to false, and postValue
     * allows collection off the main thread.
     */
    fun <T> Flow<T>.setupForLoading(): Flow<T> = this
        .onStart { isLoading.postValue(true) }
        .onCompletion { isLoading.postValue(false) }
}
