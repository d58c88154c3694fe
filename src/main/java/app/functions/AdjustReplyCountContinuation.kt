package app.functions

/**
 * 恢復 adjustReplyCount 的執行
 */
internal class AdjustReplyCountContinuation(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
) {
    suspend operator fun invoke() {
        // Calls adjustReplyCount with an empty id and false and holds only the repository.
        repository.adjustReplyCount("", false)
    }
}
