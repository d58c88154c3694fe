/*
 * Wraps the fragment's failed-window handling as a function value: invoking it with a message
 * forwards that message and the stored activity to the fragment.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.FragmentActivity

class WindowFailureHandler(
    private val fragment: WebViewFragment,
    private val activity: FragmentActivity,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(it: String) {
        when (mode) {
            0 -> fragment.handleFailedToCreateWindow(activity, it)
            else -> fragment.handleFailedToCreateWindow(activity, it)
        }
    }
}
