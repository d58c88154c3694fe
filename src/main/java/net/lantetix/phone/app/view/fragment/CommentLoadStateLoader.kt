/*
 * Forwards every load state from the comment list controller to the fragment's comment view model,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.widget.recyclerview.controller.CommentListController

class CommentLoadStateLoader(
    private val controller: CommentListController,
    private val fragment: EtCommentFragment
) {
    suspend fun load() {
        controller.loadStateFlow
            .collectLatest {
                fragment.commentViewModel.setMainCommentsLoadStates(it)
            }
    }
}
