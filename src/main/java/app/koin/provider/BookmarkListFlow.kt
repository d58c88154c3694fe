/*
 * Reads all program bookmarks through the DAO in the model's programBookmarkDao and emits the
 * resulting list once to the collector.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

class BookmarkListFlow(private val model: BookmarkModel) {
    suspend operator fun invoke(collector: FlowCollector<List<ProgramBookmarkEntity>>) {
        model.programBookmarkDao.value.getAll().let { collector.emit(it) }
    }
}
