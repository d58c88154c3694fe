/*
 * On any failure, emits a single false to the Boolean collector, so downstream receives a value
 * instead of the error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class NewsContentLoadingFlow(
    private val viewModel: NewsContentViewModel,
    private val rawTime: Long,
    private val count: Short
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, throwable: Throwable) {
        collector.emit(false)
    }
}
