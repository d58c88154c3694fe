/*
 * Acts as a flow catch handler for the section list request. It logs the error message, then sets
 * the sections result to its error state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.SectionListResult

internal class SectionListErrorHandler (
    private val viewModel: FeatureTutorialViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        EtLog.e(
            this.viewModel.logTag,
            "[getSectionList] error message:" + error.message
        )
        this.viewModel.apply {
            sectionsResult.value = SectionListResult.Error
        }
    }
}
