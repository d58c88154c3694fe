/*
 * Replaces any upstream failure with a single NewsContentState.Error emission. The throwable is
 * never read, so every kind of error gives the same state, and the signature fits a catch block.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel

internal class CommentPageErrorEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<ICommentPageViewModel.NewsContentState>,
        throwable: Throwable
    ) {
        collector.emit(ICommentPageViewModel.NewsContentState.Error)
    }
}
