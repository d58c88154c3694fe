/*
 * Acts as a flow catch handler that swallows any error, ending collection without touching the
 * view model.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class VideoContentListErrorHandler (
    private val viewModel: VideoContentListViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
    }
}
