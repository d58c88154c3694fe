/*
 * Reloads a tag's video list: clears the stored list first, then fetches through
 * TagVideoListFlatMapper, and sends results to DispatchingCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.datastore.FbCommentTokenFlowBuilder
import app.datastore.FlowEmitter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow

class TagVideoListLoader(private val viewModel: TagVideoListViewModel, private val tag: String) {
    suspend operator fun invoke() {
        // The clear runs first, and the first catch handles its errors. Whatever the first catch
        // emits still reaches the flat mapper. The second catch sees failures from the mapper and
        // from the first handler.
        flow { ClearVideoListFlow(viewModel)(this) }
            .catch { FlowEmitter(null, 14)(this, it) }
            .flatMapConcat { TagVideoListFlatMapper(viewModel, tag)(it) }
            .catch { FbCommentTokenFlowBuilder(9, viewModel)(this, it) }
            .collect(DispatchingCollector(viewModel, 2))
    }
}
