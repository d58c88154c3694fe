package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel

class LoadFileNodesAction constructor(
    private val viewModel: CacheFileViewModel,
    node: ICacheFileViewModel.FileNode
) {

        private val node: ICacheFileViewModel.FileNode = node

        suspend fun invoke() {
            // Only the upstream flow runs on the view model's IO dispatcher. The catch and collect
            // steps stay in the calling coroutine's context, and catch sees upstream failures.
            // Once deleted, the file nodes are loaded again.
            flow(DeleteCacheFilesLambda(node)).flowOn(viewModel.ioDispatcher)
                .catch { CacheErrorLogger(viewModel).log(it) }
                .collect { CacheFileCollector(viewModel).run() }
        }
}
