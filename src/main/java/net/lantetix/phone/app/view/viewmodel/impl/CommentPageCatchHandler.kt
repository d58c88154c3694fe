/*
 * Hides the comment page's loading dialog when a flow fails; the collector and cause go unused and
 * nothing is rethrown.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class CommentPageCatchHandler(
    private val viewModel: CommentPageViewModel
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        viewModel.showLoadingDialog(false)
    }
}
