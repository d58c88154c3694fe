/*
 * Passes each invite code entry result to the activity's handler, so that handler can be used
 * where a one-argument function is expected.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel

class InviteCodeResultReference(
    val activity: InviteCodeActivity
) : Function1<IInviteCodeViewModel.EnterInviteCodeResult, Unit> {
    override fun invoke(result: IInviteCodeViewModel.EnterInviteCodeResult) =
        activity.handleEnterInviteCodeResult(result)
}
