package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

/**
 * Emits Unit for each insert result and suspends until the collector accepts it.
 */
suspend fun BookmarkInsertFlow(collector: FlowCollector<Unit>, repository: BookmarkRepository, entity: ProgramBookmarkEntity) = repository.model.insertProgramFlow(entity).collect { collector.emit(Unit) }
