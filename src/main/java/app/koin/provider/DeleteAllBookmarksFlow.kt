/*
 * Deletes every program bookmark through the model's DAO, then emits whatever deleteAll returns to
 * an untyped collector.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel

class DeleteAllBookmarksFlow(private val model: BookmarkModel) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        model.programBookmarkDao.value.deleteAll().let { collector.emit(it) }
    }
}
