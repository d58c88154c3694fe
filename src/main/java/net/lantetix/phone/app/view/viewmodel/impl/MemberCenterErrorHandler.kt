/*
 * Acts as a flow catch handler for member-center sources, and picks by case index which cached
 * view-model data to clear.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class MemberCenterErrorHandler (
    private val viewModel: MemberCenterViewModel,
    private val caseIndex: Int
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        // only some of the sources reset their cached data on failure
        when (caseIndex) {
            0, 2, 3, 4 -> {}
            1 -> this.viewModel.apply {
                campaignSection = null
            }
            else -> this.viewModel.apply {
                shortcutButtons = emptyList()
            }
        }
    }
}
