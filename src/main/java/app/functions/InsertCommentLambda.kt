/*
 * Suspends while it computes start and end positions with a null argument, then inserts the
 * comment entity generated from content through the repository's DAO.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

class InsertCommentLambda(
    private val repository: CommentRepository,
    private val content: String
) {
    suspend operator fun invoke() {
        val (start, end) = repository.calculatePositions(null)
        repository.dao.insert(repository.generateCommentEntity(content, null, start, end))
    }
}
