/*
 * Clears the listRefreshing flag when a flow completes, whether it ends normally or with the given
 * throwable.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class ListRefreshEndHandler(
    private val viewModel: LiveListViewModel
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, value: Throwable?) = viewModel.run {
        listRefreshing.value = false
    }
}
