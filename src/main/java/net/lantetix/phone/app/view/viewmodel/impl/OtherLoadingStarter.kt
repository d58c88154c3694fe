/*
 * Flow start hook that sets isOtherLoading to true and emits nothing.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

class OtherLoadingStarter<T>(
    private val viewModel: CommentViewModel
) : suspend (FlowCollector<T>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>) {
        viewModel.isOtherLoading.value = true
    }
}
