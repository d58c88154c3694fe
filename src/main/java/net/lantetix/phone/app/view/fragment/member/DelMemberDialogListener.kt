/*
 * Handles the clicks of the delete-member confirmation dialog. Only the positive button acts: it
 * asks ContactLauncher to start a delete-member mail and shows a long toast when that launch
 * returns false.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.common.extensions.showLongToast
import net.lantetix.phone.R
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher

class DelMemberDialogListener internal constructor(
    private val activity: FragmentActivity,
    private val fragment: GenericSettingsFragment
) : EtDialogManager.IDlgClickListener3 {
    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        // A finishing activity should not start another screen or show a toast, so the click is
        // dropped.
        if (activity.isFinishing) return
        if (!ContactLauncher.launchDeleteMemberMail(GenericSettingsFragment.TAG, activity)) {
            activity.showLongToast(R.string.toast_plz_tap_contact_us)
        }
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) {}
    override fun onClickNeutral(dialog: DialogInterface, which: Int) {}
}
