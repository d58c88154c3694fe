/*
 * Streams cache files from the view model on its IO dispatcher, logs upstream failures through
 * CacheErrorLogger and feeds each emitted item to CacheFileNodeCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class CacheFileCollector(
    private val viewModel: CacheFileViewModel
) {
    suspend fun run() {
        viewModel.getCacheFiles()
            .flowOn(viewModel.ioDispatcher)
            .catch { CacheErrorLogger(viewModel).log(it) }
            .collect(CacheFileNodeCollector(viewModel))
    }
}
