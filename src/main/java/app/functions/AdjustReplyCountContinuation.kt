package app.functions

/**
 * 恢復 adjustReplyCount 的執行
 */
internal class AdjustReplyCountContinuation(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
) {
    suspend operator fun invoke() {
        // Calls adjustReplyCount with null and false and holds only the repository.
        repository.adjustReplyCount(null, false)
    }
}
