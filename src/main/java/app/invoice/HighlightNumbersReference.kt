package app.invoice

import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment

/**
 * Function value that forwards each number list unchanged to highlightNumbers on the fragment.
 */
class HighlightNumbersReference(private val fragment: CheckPrizeFragment) : (List<Int>) -> Unit {
    override fun invoke(p1: List<Int>) = fragment.highlightNumbers(p1)
}
