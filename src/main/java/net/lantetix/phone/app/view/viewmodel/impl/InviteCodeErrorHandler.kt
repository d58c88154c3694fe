/*
 * Reacts to a failed invite-code flow by setting the view model's enterInviteCodeResult to Error;
 * the collector and the throwable are ignored.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel

internal class InviteCodeErrorHandler(
    private val viewModel: InviteCodeViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.enterInviteCodeResult.value = IInviteCodeViewModel.EnterInviteCodeResult.Error
    }

}
