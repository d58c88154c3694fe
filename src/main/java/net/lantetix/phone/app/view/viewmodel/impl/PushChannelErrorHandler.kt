/*
 * Sets the push channel list result to Error when loading fails. It ignores the type of the
 * throwable and emits nothing downstream.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel

internal class PushChannelErrorHandler(private val viewModel: PushChannelViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        viewModel.channelListResult.value = IPushChannelViewModel.ChannelListResult.Error
    }
}
