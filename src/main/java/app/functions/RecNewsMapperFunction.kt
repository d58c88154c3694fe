/*
 * Adapts the repository's six-argument mapper into a function value, forwarding the news item and
 * the five numeric arguments unchanged and in order to build a ListNewsEntity.
 */
package app.functions

import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import net.lantetix.phone.database.entity.ListNewsEntity

class RecNewsMapperFunction(private val repository: RecNewsDbRepository) : (RecNewsRespVo.RecNews, Int, Long, Long, Long, Int) -> ListNewsEntity {

    override fun invoke(p1: RecNewsRespVo.RecNews, p2: Int, p3: Long, p4: Long, p5: Long, p6: Int): ListNewsEntity {
        return repository.mapper(p1, p2, p3, p4, p5, p6)
    }
}
