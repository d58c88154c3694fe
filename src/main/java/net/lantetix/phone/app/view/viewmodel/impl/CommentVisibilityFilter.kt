/*
 * Decides whether a comment row is shown: it must be a main comment or a reply under the expanded
 * main comment, and a hidden comment passes only when its mid equals the user id from memberX.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.database.entity.CommentEntity

class CommentVisibilityFilter(private val viewModel: CommentViewModel) {

    operator fun invoke(comment: CommentEntity): Boolean {
        // 回應是否要顯示
        val isMainOrExpanded = comment.isMain || comment.mainId == viewModel.expandedCommentId
        // 隱藏留言是否要顯示
        val isVisibleComment = !comment.isHidden || comment.mid == viewModel.memberX.getUserId()
        // Both checks must hold; e.g. a hidden reply under the expanded comment shows only to its
        // author.
        return isMainOrExpanded && isVisibleComment
    }
}
