/*
 * Returns a flow for a comment's replies: a positive size marks the cached replies as accessed,
 * invalidates the repository and returns a single-Unit flow, while zero or a negative size
 * requests the replies and caches them.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

suspend fun subCommentsFlow(
    size: Int,
    repository: CommentRepository,
    id: String
): Flow<*> {
    return if (size > 0) {
        repository.cacheModel
            .markRepliesAccessed(id)
            .also {
                repository.invalidate()
            }
        flowOf(Unit)
    } else {
        // Otherwise the replies are requested and cached.
        repository.requestSubCommentsAndCache(id)
    }
}
