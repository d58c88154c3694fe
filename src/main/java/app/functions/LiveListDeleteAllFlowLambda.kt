/*
 * Serves as a flow body: it calls the DAO's deleteAll for the repository's current mode and the
 * given sub-channel, then emits one Unit once that call returns.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.repository.repositories.impl.LiveListRepository

internal class LiveListDeleteAllFlowLambda(
    private val repository: LiveListRepository,
    private val subChannelId: Int
) : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Unit>) {
        repository.listVideoDao.deleteAll(repository.mode, subChannelId)
        flowCollector.emit(Unit)
    }
}
