/*
 * On collection, deletes list videos for the repository's pageSize and listId, then emits Unit; an
 * error thrown by the delete skips the emit.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository

fun deleteAllListVideosFlow(repository: SearchListRepository): Flow<Unit> = flow {
    with(repository) { listVideoDao.value.deleteAll(pageSize, listId) }
    emit(Unit)
}
