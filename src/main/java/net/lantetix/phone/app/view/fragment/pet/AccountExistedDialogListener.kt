package net.lantetix.phone.app.view.fragment.pet

import android.content.DialogInterface
import net.lantetix.phone.module.EtDialogManager

/**
 * Dialog listener for the account existed dialog. The positive button navigates to the
 * [PetMemberLoginFragment] with the [PetPhoneVerificationFragment.EntryArgs.phone] of
 * [PetPhoneVerificationFragment.EntryArgs].
 */
internal class AccountExistedDialogListener(private val fragment: PetPhoneVerificationFragment) :
    EtDialogManager.IDlgClickListener3 {
    /**
     * Going to login reuses the phone entered here, so the user does not need to type it again.
     * Neutral and negative buttons take no action.
     */
    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        val phone = fragment.entryArgs.phone
        fragment.navigateToFragment(
            PetMemberLoginFragment.newInstance(
                PetMemberLoginFragment.EntryArgs(phone)
            )
        )
    }

    override fun onClickNeutral(dialog: DialogInterface, which: Int) {
        // no-op
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        // no-op
    }
}
