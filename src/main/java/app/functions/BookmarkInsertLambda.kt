/*
 * Converts each item of the bean's data into an entity and passes the resulting list to the
 * bookmark model's insert, returning its result.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramListBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

class BookmarkInsertLambda(
    private val repository: BookmarkRepository
) {
    suspend operator fun invoke(programListBean: MemberXBookmarkProgramListBean) =
        repository.model.insertProgramListFlow(programListBean.data.map { it.toEntity() })
}
