package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

// Re-enters CommentRepository.calculatePositions when the suspended call resumes.
class CommentPositionsContinuation(private val repository: CommentRepository) {

    suspend fun invokeSuspend(): Any? {
        // Always passes null and returns the result unchanged to the resumed caller.
        return repository.calculatePositions(null)
    }
}
