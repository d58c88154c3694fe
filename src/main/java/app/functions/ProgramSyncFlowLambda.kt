/*
 * Returns the bookmark repository's program list flow; the base info argument is not read.
 */
package app.functions

import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

class ProgramSyncFlowLambda(
    private val repository: BookmarkRepository
) {
    suspend operator fun invoke(baseInfo: MemberXBaseInfoRespVo<*>) = repository.getProgramListFlow()
}
