/*
 * Inserts one bookmark through the model's DAO, then emits the same bookmark object it was given,
 * not a DAO result.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

class InsertBookmarkFlow(
    private val model: BookmarkModel,
    private val bookmark: ProgramBookmarkEntity
) {
    suspend operator fun invoke(
        collector: FlowCollector<ProgramBookmarkEntity>
    ) {
        // If insert throws, the emit below never runs.
        model.programBookmarkDao.value.insert(bookmark)
        collector.emit(bookmark)
    }
}
