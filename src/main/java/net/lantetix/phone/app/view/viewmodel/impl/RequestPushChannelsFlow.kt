/*
 * Wraps the API flow so that each collection passes every emission through
 * RequestPushChannelsFlowCollector, which converts, caches and trims it before the downstream
 * collector sees it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo

internal class RequestPushChannelsFlow(
    private val upstream: Flow<List<GetPushChannelRespVo.PushChannel>>,
    private val viewModel: PushChannelViewModel) : Flow<List<PushChannelBean>> {

    override suspend fun collect(collector: FlowCollector<List<PushChannelBean>>) {
        upstream.collect(RequestPushChannelsFlowCollector(collector, viewModel))
    }
}
