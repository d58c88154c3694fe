/*
 * Adapts CheckPrizeFragment.highlightNumbers into a function value, so it can be passed wherever a
 * highlight-number list callback is expected.
 */
package app.invoice

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel

class HighlightNumbersReference(private val fragment: CheckPrizeFragment) : (List<ICheckPrizeViewModel.HighlightNumber>) -> Unit {
    override fun invoke(numbers: List<ICheckPrizeViewModel.HighlightNumber>) = fragment.highlightNumbers(numbers)
}
