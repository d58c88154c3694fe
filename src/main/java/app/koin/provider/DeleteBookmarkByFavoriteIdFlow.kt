/*
 * Deletes bookmarks for one favorite id through the model's DAO and emits the DAO's result.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel

class DeleteBookmarkByFavoriteIdFlow(
    private val model: BookmarkModel,
    private val fId: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // The single id is wrapped in a one-item list because the DAO call takes a list.
        model.programBookmarkDao.value.deleteByFavoriteId(listOf(fId)).let { collector.emit(it) }
    }

}
