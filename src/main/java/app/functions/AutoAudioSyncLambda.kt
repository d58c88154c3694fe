/*
 * Runs the delete flow, then the toggle flow for each of its emissions in order; any failure
 * upstream runs the error step instead, and results go to the state collector.
 */
package app.functions

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

suspend fun AutoAudioSyncLambda(repository: AutoAudioRepository, refresh: Boolean) {
    repository.deleteDataFromDB()
            .flatMapConcat { AutoAudioToggleLambda(repository, refresh)() }
            .catch { AutoAudioErrorLambda(repository)() }
            .collect(AutoAudioStateCollector(repository))
}
