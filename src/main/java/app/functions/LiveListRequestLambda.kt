/*
 * Ignores its Unit input and starts the live-list request: it gets the API flow under the
 * repository tag and wraps it in LiveListMappedFlow together with the repository.
 */
package app.functions

import kotlinx.coroutines.flow.Flow

import net.lantetix.phone.app.model.data.bean.LiveListBean
import net.lantetix.phone.app.model.repository.repositories.impl.LiveListMappedFlow
import net.lantetix.phone.app.model.repository.repositories.impl.LiveListRepository

internal class LiveListRequestLambda(private val repository: LiveListRepository) :
    suspend (Unit) -> Flow<*> {

    override suspend fun invoke(p1: Unit): Flow<*> {
        val liveListFlow: Flow<LiveListBean> = repository.boBuTingApiModel.getLiveListFlow(repository.tag)
        return LiveListMappedFlow(liveListFlow, repository)
    }
}
