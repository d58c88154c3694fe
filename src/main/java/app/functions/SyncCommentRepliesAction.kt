/*
 * Stores a loaded list of replies under its root comment: cached replies are first dropped when
 * replyToId is given, the root's reply count is synced to the list's total, and the replies are
 * inserted.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

suspend fun syncCommentRepliesAction(
    repository: CommentRepository,
    replyToId: String?,
    rootCommentId: String,
    commentListBean: CommentListBean
) {
    if (replyToId != null) {
        repository.deleteCachedReplies(replyToId)
    }

    val rootCommentEntity = repository.dao.getCommentById(rootCommentId, repository.session)
    val totalCount = commentListBean.totalCount

    // The count is written only when it differs from the stored value.
    if (totalCount != rootCommentEntity.replyCount) {
        repository.syncReplyCount(rootCommentId, totalCount)
    }

    val mainPosition = rootCommentEntity.mainPosition

    val commentList = commentListBean.commentList

    // Sub positions start at 1, so under a root whose mainPosition is 3 the first reply gets (3,
    // 1) and the second gets (3, 2).
    val entityList = commentList.mapIndexed { index, commentBean ->
        val subPosition = index + 1
        commentBean.toEntity(
            rootCommentId,
            mainPosition,
            subPosition,
            repository.session
        )
    }

    repository.dao.insertAll(entityList)
}
