/*
 * Fetches all bookmarks through the model's DAO, like BookmarkListFlow, but emits them to a
 * collector typed Any.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel

class GetAllBookmarksFlow(private val model: BookmarkModel) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        model.programBookmarkDao.value.getAll().let { collector.emit(it) }
    }
}
