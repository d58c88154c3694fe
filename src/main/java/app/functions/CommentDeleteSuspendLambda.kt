/*
 * Deletes a comment in a suspend call. With no replyId it clears that comment's cached replies and
 * returns 0; otherwise it returns what adjustReplyCount gives for replyId with false.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

class CommentDeleteSuspendLambda(
    private val repository: CommentRepository,
    private val commentId: String,
    private val replyId: String?) : suspend () -> Int {

    override suspend fun invoke(): Int {
        repository.dao.delete(commentId, repository.session)
        return if (replyId == null) {
            repository.deleteCachedReplies(commentId)
            0
        } else {
            repository.adjustReplyCount(replyId, false)
        }
    }
}
