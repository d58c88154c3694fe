/*
 * Resolves a favorite id for a program: a non-zero id passes straight through as a one-value flow,
 * while 0 means none is known yet, so the program is added and its favorite id emitted.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

internal class AddProgramFavoriteFlowLambda(
    private val programId: Long,
    private val repository: BookmarkRepository
) : suspend (Long) -> Flow<Long> {

    override suspend fun invoke(favoriteId: Long): Flow<Long> {
        return if (favoriteId == 0L) {
            repository.addProgramFlow(programId).map { it.favoriteId }
        } else {
            flowOf(favoriteId)
        }

    }
}
