/*
 * Writes the given bookmark list through the DAO's insertAll, then emits that same list rather
 * than any DAO result.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

class InsertAllBookmarksFlow(
    private val model: BookmarkModel,
    private val list: List<ProgramBookmarkEntity>
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ProgramBookmarkEntity>>
    ) {
        model.programBookmarkDao.value.insertAll(list)
        // Runs only after the insert returns, so if insertAll throws, nothing is emitted.
        collector.emit(list)
    }
}
