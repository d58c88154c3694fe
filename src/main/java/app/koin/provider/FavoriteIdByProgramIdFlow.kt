/*
 * Looks up the favorite id stored for the given program id through the DAO and emits it to a
 * collector whose type allows null.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel

class FavoriteIdByProgramIdFlow(
    private val model: BookmarkModel,
    private val pId: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        model.programBookmarkDao.value.getFavoriteIdByProgramId(pId).let { collector.emit(it) }
    }

}
