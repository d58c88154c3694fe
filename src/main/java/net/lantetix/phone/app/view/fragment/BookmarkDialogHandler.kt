/*
 * Private BookmarkFragment helpers that close the current dialog, show the error state of the
 * warning page, and show a login-request dialog only while the fragment is user-visible and at
 * least started.
 */
package net.lantetix.phone.app.view.fragment

import com.journeyapps.barcodescanner.g_2
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.phone.module.EtDialogManager

private fun BookmarkFragment.dismissExistingDialog() {
    dialog?.dismiss()
}

private fun BookmarkFragment.showLoginRequestDialog() {
    if (userVisibleHint && lifecycle.isAtLeastStarted()) {
        dialog = EtDialogManager.LoginRequestDialog()
            .setNegativeClickListener(g_2(this, 2))
            .create(activity)
        dialog?.show()
    }
}

private fun BookmarkFragment.showWarningPageError() {
    warningPageView?.showError()
}
