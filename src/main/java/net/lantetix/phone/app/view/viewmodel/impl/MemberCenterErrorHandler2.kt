/*
 * Recovers from a member-center flow error by branching on the type given at construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class MemberCenterErrorHandler2(
    private val viewModel: MemberCenterViewModel,
    private val type: Int
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        when (type) {
            // Type 0 passes null to the benefit store section handler; every other type refreshes
            // the main list.
            0 -> {
                viewModel.handleBenefitStoreSectionList(null)
            }

            else -> {
                viewModel.updateMainList()
            }
        }
    }
}
