/*
 * Adapts a flow catch-style handler to PetMemberProfileViewModel, passing only the error to
 * handleInfoError and ignoring the collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class HandleMemberInfoError(private val viewModel: PetMemberProfileViewModel) {
    suspend operator fun invoke(
            collector: FlowCollector<*>,
            cause: Throwable
    ) {
        viewModel.handleInfoError(cause)
    }
}
