/*
 * Acts as a flow catch handler for the ad video info request; it logs the error as a warning and
 * changes no state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class RequestAdVideoInfoErrorHandler (
    private val viewModel: LauncherViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        this.viewModel.etLog.w(
            "[requestAdVideoInfo] error:" + error
        )
    }
}
