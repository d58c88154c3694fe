/*
 * Adapts CheckPrizeFragment.handleWinningInfoState into a function value, so it can be passed
 * wherever a winning-info state callback is expected.
 */
package app.invoice

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel

class WinningInfoStateReference(private val fragment: CheckPrizeFragment) :
    (ICheckPrizeViewModel.WinningInfoState) -> Unit {
    override fun invoke(state: ICheckPrizeViewModel.WinningInfoState) = fragment.handleWinningInfoState(state)
}
