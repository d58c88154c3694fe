/*
 * Adds the comment text through the repository and applies setupForLoading. Flow errors go to
 * AddCommentErrorHandler and results go to CommentActionStateCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class CommentAddCoroutine(private val commentViewModel: CommentViewModel, private val commentText: String) {
	suspend fun add() {
		with(commentViewModel) { (commentViewModel.commentRepository.addCommentAndCache(commentText)).setupForLoading() }.catch(AddCommentErrorHandler(commentViewModel)).collect(CommentActionStateCollector(commentViewModel))
	}
	
}
