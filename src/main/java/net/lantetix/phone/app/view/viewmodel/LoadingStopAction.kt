/*
 * Sets the given view model's isLoading value to false on every call, whatever collector or error
 * is passed in.
 */
package net.lantetix.phone.app.view.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 設定 loading: false
 */
class LoadingStopAction(private val loadingViewModel: ILoadingViewModel) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        loadingViewModel.isLoading.value = false
    }
}
