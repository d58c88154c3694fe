/*
 * Sets model.isLoading to true on each emit, whatever value arrives.
 */
package net.lantetix.phone.app.view.viewmodel

class LoadingStartCollector(private val model: ILoadingViewModel) {
    suspend fun emit(value: Any) {
        model.isLoading.value = true
    }
}
