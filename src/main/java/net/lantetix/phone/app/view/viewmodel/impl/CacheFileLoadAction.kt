/*
 * Emits the cache file node tree built from the app's cache directory, and fails with an
 * IOException when no cache directory is returned.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.EtApplication
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.helper.EtCacheHelper

class CacheFileLoadAction(private val viewModel: CacheFileViewModel) {

    suspend fun invoke(collector: FlowCollector<ICacheFileViewModel.FileNode>) {
        // The exception is thrown before emit, so no node is emitted when the directory is
        // missing.
        collector.emit(viewModel.createFileNodes(EtCacheHelper.getEtCacheDir(EtApplication.appContext) ?: throw IOException("No cache directory!"), 2))
    }
}
