/*
 * Handles a failed bookmark flow by setting the bookmark state to ProgramNotFound, whatever the
 * cause; the collector and cause are not read.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IProgramInfoViewModel

class BookmarkErrorHandler(private val viewModel: ProgramInfoViewModel) {

    suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        viewModel.bookmarkState.value = IProgramInfoViewModel.BookmarkState.ProgramNotFound
    }
}
