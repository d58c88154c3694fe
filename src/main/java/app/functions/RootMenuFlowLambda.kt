/*
 * Emits the repository's current root-level menu into the collector whenever it is invoked,
 * whatever throwable is passed.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

class RootMenuFlowLambda(
    private val repository: AutoAudioRepository
) {
    suspend operator fun invoke(collector: FlowCollector<IAutoAudioRepository.RootLevelMenu>, throwable: Throwable?) {
        collector.emit(repository.rootLevelMenu)
    }
}
