/*
 * Turns each raw channel list into sorted PushChannelBean entries, with enabled states taken from
 * the stored 0/1 settings, and caches or restores it through the view model.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.toPushChannel

internal class RequestPushChannelsFlowCollector(
    private val collector: FlowCollector<List<PushChannelBean>>,
    private val viewModel: PushChannelViewModel) : FlowCollector<List<GetPushChannelRespVo.PushChannel>> {

    override suspend fun emit(value: List<GetPushChannelRespVo.PushChannel>) {
        val channels: List<GetPushChannelRespVo.PushChannel> = if (value.isNotEmpty()) {
            viewModel.saveChannelsToPrefence(value)
            value
        } else {
            // The flow fails when both the API list and the cache are empty.
            viewModel.getCachedChannels().orEmpty()
                .ifEmpty { throw Exception("channel is empty") }
        }
        // Channels past the stored settings are dropped; settings [1,0] with three channels emit
        // two, the first enabled.
        val binarySettings = viewModel.getNotificationChannelSettings()
        channels.take(binarySettings.size)
            .mapIndexed { index, data ->
                data.toPushChannel().apply { isEnabled = (binarySettings[index] == 1) }
            }.sorted().also {
                collector.emit(it)
            }
    }
}
