/*
 * Sets the listRefreshing flag when a flow starts. ListRefreshEndHandler is the counterpart that
 * clears it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class ListRefreshStartHandler(
    private val viewModel: LiveListViewModel
) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) = viewModel.run {
        listRefreshing.value = true
    }
}
