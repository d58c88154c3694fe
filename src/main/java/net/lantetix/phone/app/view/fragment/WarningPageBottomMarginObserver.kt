/*
 * Sets the warning page's bottom margin to each non-null observed app bar height; the cast assumes
 * the page's layout params support margins.
 */
package net.lantetix.phone.app.view.fragment

import android.view.ViewGroup

private class WarningPageBottomMarginObserver(private val fragment: EtCommentFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Int?)?.let { appBarHeightWithoutTab ->
            val warningPage = fragment.requireBinding.warningPage
            warningPage.layoutParams = (warningPage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = appBarHeightWithoutTab
            }
        }
    }
}
