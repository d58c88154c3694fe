package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

// Re-enters CommentRepository.deleteAllComments when the suspended call resumes.
class CommentDeleteAllContinuation(private val repository: CommentRepository) {

    suspend fun invokeSuspend(): Any? {
        // Returns whatever deleteAllComments returns, unchanged.
        return repository.deleteAllComments()
    }
}
