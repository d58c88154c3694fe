/*
 * Requests push channels with loading setup; the first catch covers only the fetch, and the
 * second, after mapPushChannelsToAdded, also covers mapping, before PushChannelCollector gets
 * results.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal class PushChannelsRequester(
    private val viewModel: PushChannelViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        with(viewModel) { (viewModel.pushApiModel
                .getPushChannelsFlow("get_push_channels")).setupForLoading() }
            .catch(EmptyListOnErrorHandler())
            .mapPushChannelsToAdded(viewModel)
            .catch(PushChannelErrorHandler(viewModel))
            .collect(PushChannelCollector(viewModel, 1))
    }
}
