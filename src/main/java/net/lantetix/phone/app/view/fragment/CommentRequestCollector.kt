/*
 * Feeds each comment paging result from the view model into the list controller, with
 * collectLatest dropping work still running for older data.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest

class CommentRequestCollector(private val fragment: EtCommentFragment) {

    suspend fun collect() {
        fragment.commentViewModel.requestComments().collectLatest {
            fragment.commentListController.submitData(it)
        }
    }
}
