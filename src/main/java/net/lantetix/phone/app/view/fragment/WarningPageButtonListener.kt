/*
 * Routes a warning page button click by its page style code: 0 calls the fragment's
 * onErrorButtonClicked (by default a refresh), 1 calls onEmptyButtonClicked, and any other code is
 * logged as an error under the fragment's logTag.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.widget.WarningPageView

/**
 * A standard implementation to [WarningPageView.OnButtonClickListener] interface.
 *
 */
class WarningPageButtonListener(private val fragment: PullRefreshFragmentBase) :
    WarningPageView.OnButtonClickListener {

    override fun onButtonClicked(pageStyle: Int) {
        with(fragment) {
            when (pageStyle) {
                0    -> onErrorButtonClicked()
                1    -> onEmptyButtonClicked()
                else -> EtLog.e(
                    logTag, "[setButtonClickListener] unknown page: ", pageStyle
                )
            }
        }
    }

}
