/*
 * Dialog button handler whose action is fixed by mode at construction: 0 sends a skip-login
 * analytics event, and any other value opens the fragment's login page.
 */
package net.lantetix.phone.app.view.fragment.web

import android.content.DialogInterface
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

class LoginDialogClickListener(
    private val fragment: WebViewFragmentBase,
    private val mode: Int
) :
    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // The dialog and pressed button are ignored, so only mode decides.
        when (mode) {
            0 -> GATracker.easySend(fragment.getString(R.string.ga_action_activity_skip_login))
            else -> fragment.launchLoginPage()
        }
    }
}
