package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

/**
 * Emits the insert result once and suspends until the collector accepts it.
 */
suspend fun BookmarkInsertFlow(collector: FlowCollector<Unit>, repository: BookmarkRepository, entity: ProgramBookmarkEntity) = collector.emit(repository.model.insertProgramFlow(entity))
