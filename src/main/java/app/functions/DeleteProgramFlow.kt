package app.functions

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkDeleteProgramMapFlow
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

fun deleteProgramFlow(
    bean: MemberXBaseRespVo,
    repository: BookmarkRepository,
    id: Long
): Flow<*> {
    // Only local program data is deleted here; the resulting flow is wrapped together with the
    // response bean.
    val flow = repository.model.deleteLocalProgramData(id)
    return BookmarkDeleteProgramMapFlow(flow, bean)
}
