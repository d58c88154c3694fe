/*
 * Fallback for a failed bookmark flow that ignores the throwable and emits an empty bookmark list,
 * so the collector still receives a value.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

class EmptyBookmarkRecovery {
    suspend operator fun invoke(
        collector: FlowCollector<List<ProgramBookmarkEntity>>,
        throwable: Throwable
    ) {
        emptyList<ProgramBookmarkEntity>().let { collector.emit(it) }
    }
}
