/*
 * Turns a feed URL callback into a call to WebViewFragment.handleFailedToCreateWindow with the
 * stored activity; both caseIndex branches make the same call.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.FragmentActivity

class FailedWindowCreationHandler(private val webFragment: WebViewFragment, private val activity: FragmentActivity, private val caseIndex: Int) : (String) -> Unit {
    override fun invoke(feedUrl: String) {
        when (caseIndex) {
            0 -> {webFragment.handleFailedToCreateWindow(activity, feedUrl)}
            else -> {webFragment.handleFailedToCreateWindow(activity, feedUrl)}
        }
    }
}
