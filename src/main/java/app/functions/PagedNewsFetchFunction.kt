/*
 * Reads the stored list-news rows for one sub-menu and time window from the repository's DAO. It
 * then flat-maps them through PagedNewsFunction1 with index 1, which restamps the rows and writes
 * them back.
 */
package app.functions

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1
import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase
import net.lantetix.phone.database.entity.ListNewsEntity

class PagedNewsFetchFunction(
    private val repository: PagedNewsRepositoryBase,
    private val subMenuId: Int,
    private val fromTime: Long,
    private val toTime: Long
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val position: Int = p1 as Int
        return repository.listNewsDao.getAllWithSingle(subMenuId, fromTime, toTime)
            .flatMap(ResultMapFunction(PagedNewsFunction1(repository, 1), 0) as Function<List<ListNewsEntity>, SingleSource<Any>>)
    }
}
