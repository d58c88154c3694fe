/*
 * Handles dialog clicks by type: type 0 dismisses the dialog, opens the news activity with false
 * and sends two tracking events for declining the update, and any other type reloads the launcher
 * data. The pressed button is ignored.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

class MainDialogClickListener(
    val activity: Main,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                activity.alertDialog?.dismiss()
                activity.startNewsActivity(false)
                GATracker.easySend(activity.getString(R.string.ga_action_not_agree_update))

                activity.ga4MainHelperLazy.value.logEventVersionUpdateDisagree()
            }
            else -> activity.launcherViewModel.reloadData(activity.launchType)
        }
    }
}
