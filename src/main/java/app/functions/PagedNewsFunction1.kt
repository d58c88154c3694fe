package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase
import net.lantetix.phone.database.entity.ListNewsEntity

class PagedNewsFunction1(
    private val repository: PagedNewsRepositoryBase,
    private val index: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                val position: Int = p1 as Int
                // Shift the position past extra items placed at or before it
                var quantum = position - 1
                // Each hit raises quantum, so later items are compared against the shifted value
                // and the order of extraData matters. For position 5, quantum starts at 4. With
                // predictions 2 then 5, it becomes 5 and then 6. With 5 then 2, it ends at 5.
                for (extraDatum in repository.extraData) {
                    if (extraDatum.predictPosition <= quantum) ++quantum
                }
                quantum
            } else -> {
                val entities: List<ListNewsEntity> = p1 as List<ListNewsEntity>
                // Any index other than 0 lands here. Before the upsert, every entity is
                // overwritten with the repository's current dbArgs keys, so the stored rows belong
                // to that list.
                for (i in entities) {
                    i.chsType = repository.dbArgs.chsType
                    i.subMenuId = repository.dbArgs.subMenuId
                    i.listId = repository.dbArgs.listId
                }
                // The upsert's return value is what this function returns, and so it is what the
                // flatMap caller receives.
                repository.listNewsDao.insertOrUpdateEntitiesWithSingle(entities)
            }
        }
    }
}
