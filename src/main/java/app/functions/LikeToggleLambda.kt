/*
 * Reads a comment's like count for the current session, raises or lowers it by one, and writes it
 * back as a new LikeCount.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.database.entity.LikeCount

class LikeToggleLambda(
    private val repository: CommentRepository,
    private val commentId: String,
    private val like: Boolean
) {
    suspend operator fun invoke() {
        val oldLikeCount = repository.dao.getLikeCount(commentId, repository.session)
        // Unliking at 0 stays 0, not -1.
        val newLikeCount = if (like) oldLikeCount + 1 else (oldLikeCount - 1).coerceAtLeast(0)
        repository.dao.updateLikeCount(LikeCount(commentId, newLikeCount, repository.session))
    }
}
