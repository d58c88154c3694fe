/*
 * Ignores the throwable it is given and emits an empty list of program bookmark entities, so the
 * collector still receives a result.
 */
package app.koin.provider

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.database.entity.ProgramBookmarkEntity

class EmptyBookmarkRecoveryAlt {
    suspend operator fun invoke(
        collector: FlowCollector<List<ProgramBookmarkEntity>>,
        throwable: Throwable
    ) {
        emptyList<ProgramBookmarkEntity>().let { collector.emit(it) }
    }
}
