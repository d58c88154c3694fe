package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel

internal class ResetMemberInfoState(private val viewModel: PetMemberProfileViewModel) {
    /**
     * Matches a flow completion handler: the cause is ignored and loading state is set to 2.
     */
    suspend operator fun invoke(
            collector: FlowCollector<*>,
            e: Throwable?
    ) {
        viewModel.loadingStateLiveData.value = ILoadingStateViewModel.READY
    }
}
