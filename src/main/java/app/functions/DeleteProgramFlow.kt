package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

fun deleteProgramFlow(
    bean: MemberXBaseRespVo,
    repository: BookmarkRepository,
    id: Long
): Flow<*> {
    // Only local program data is deleted here; the resulting flow emits the response bean.
    val flow = repository.model.deleteLocalProgramData(id)
    return flow.map { bean }
}
