/*
 * Records a new reply under replyId. The reply count goes up first, then either the cached replies
 * are dropped or a positioned entity built from jsonStr is inserted.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

suspend fun insertComment(
    commentRepository: CommentRepository,
    jsonStr: String,
    replyId: String,
    isLatest: Boolean
) {
    commentRepository.adjustReplyCount(replyId, true)
    if (!isLatest) {
        commentRepository.deleteCachedReplies(replyId)
        return
    }
    val (positionX, positionY) = commentRepository.calculatePositions(replyId)
    val dao = commentRepository.dao
    val entity = commentRepository.generateCommentEntity(jsonStr, replyId, positionX, positionY)
    dao.insert(entity)
}
