/*
 * Saves a program bookmark in the local database once the member service has returned a bookmark,
 * and exposes the saved favorite id as a flow.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

internal class AddProgramBookmarkLambda(
    private val programId: Long,
    private val bookmarkRepository: BookmarkRepository
) : suspend (MemberXAddBookmarkBean) -> Flow<Long> {

    override suspend fun invoke(bean: MemberXAddBookmarkBean): Flow<Long> {
        // Pairs the program id held by this lambda with the favorite id from the service result;
        // the trailing 0 is passed as it stands.
        val bookmarkEntity = ProgramBookmarkEntity(programId, bean.favoriteId, 0)
        // Each inserted row is mapped back to its favorite id; a missing row emits nothing.
        return bookmarkRepository.model.insertProgramFlow(bookmarkEntity)
            .filterNotNull()
            .map { it.favoriteId }
    }

}
