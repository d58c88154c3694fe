/*
 * Handles clicks from a three-button dialog for the phone verification fragment. Only the positive
 * button acts: it opens the contact route through ContactLauncher, using the fragment's activity.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher

class HadBeenVerifiedClickListener(
        private val fragment: PhoneVerificationFragment
) : EtDialogManager.IDlgClickListener3 {
    override fun onClickNegative(dialog: DialogInterface, which: Int) = Unit

    override fun onClickNeutral(dialog: DialogInterface, which: Int) = Unit

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        // The activity is null while the fragment is detached, so the click then does nothing.
        fragment.activity?.let {
            ContactLauncher.contactUs(it)
        }
    }

}
