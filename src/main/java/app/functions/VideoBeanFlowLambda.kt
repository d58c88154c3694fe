/*
 * Loads every entity matching the repository's list type and list id from its DAO and converts
 * each to a video bean.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository
import net.lantetix.phone.database.entity.toVideoBean

internal class VideoBeanFlowLambda(
    private val repository: VideoContentListRepository
) {
    suspend operator fun invoke(collector: FlowCollector<List<*>>) {
        val dao = repository.dao
        val listType = repository.listType
        val listId = repository.listId
        val applyDao = dao.getAll(listType, listId).map { listEntity ->
            listEntity.toVideoBean()
        }
        // The whole list, possibly empty, is emitted as one value.
        collector.emit(applyDao)
    }
}
