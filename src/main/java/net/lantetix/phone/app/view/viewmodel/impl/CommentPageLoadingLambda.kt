/*
 * Flow start hook that turns on the comment page's loading dialog and ignores the collector it
 * receives.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

class CommentPageLoadingLambda(private val viewModel: CommentPageViewModel) : suspend (FlowCollector<*>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<*>) {
        viewModel.showLoadingDialog(true)
    }

}
