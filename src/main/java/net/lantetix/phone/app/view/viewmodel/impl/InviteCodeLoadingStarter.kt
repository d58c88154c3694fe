/*
 * Sets the invite code view model's loading flag to true when a flow starts. The collector is
 * never used, so nothing is emitted.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * Invite Code 開始取得時的 handler
 */
internal class InviteCodeLoadingStarter(private val viewModel: InviteCodeViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        viewModel.loadingState.value = true
    }
}
