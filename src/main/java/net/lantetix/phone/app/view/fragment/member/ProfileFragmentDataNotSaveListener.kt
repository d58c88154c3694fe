/*
 * Handles the three buttons of a dialog about unsaved profile data. Only the positive button acts,
 * by calling saveProfile(true); the neutral and negative buttons do nothing here.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import net.lantetix.phone.module.EtDialogManager

class ProfileFragmentDataNotSaveListener(private val fragment: ProfileFragment) :
    EtDialogManager.IDlgClickListener3 {
    override fun onClickNeutral(dialog: DialogInterface, which: Int) {
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) {
    }

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        fragment.saveProfile(true)
    }
}
