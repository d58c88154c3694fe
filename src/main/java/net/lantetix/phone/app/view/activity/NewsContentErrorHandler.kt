/*
 * Callback chosen by type: 0 rebuilds the options menu, and any other type stops loading, shows a
 * connection-problem toast and finishes the news content activity.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.common.extensions.showToast

internal class NewsContentErrorHandler(
        private val activity: NewsContentPagerActivity,
        private val type: Int
) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (type) {
            0 -> activity.invalidateOptionsMenu()
            else -> with(activity) {
                showLoading(false)
                showToast("無網路或連線不穩…")
                finish()
            }
        }
    }
}
