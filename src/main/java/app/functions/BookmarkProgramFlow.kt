/*
 * Yields the bookmark program as a flow: a non-null bean is emitted once unchanged, while null
 * makes the repository add the program by id.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

suspend fun bookmarkProgramFlow(
    bean: MemberXBookmarkProgramBean?,
    repository: BookmarkRepository,
    id: Long
): Flow<MemberXBookmarkProgramBean> {
    return if (bean == null) {
        repository.addProgramFlow(id)
    } else {
        flowOf(bean)
    }
}
