/*
 * Handles the buttons of a dialog shown on the phone input screen. Positive opens the contact-us
 * flow, negative clears the typed number, and neutral does nothing.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface

import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher

class PhoneInputHadBeenVerifiedListener(
    private val fragment: PhoneInputFragment
) : EtDialogManager.IDlgClickListener3 {

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        // Runs only while the fragment is attached. Otherwise activity is null and nothing
        // happens.
        fragment.activity?.also {
            ContactLauncher.contactUs(it)
        }
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        // Clearing the field lets the user enter a different number.
        fragment.numberEditText.setText(null)
    }

    override fun onClickNeutral(dialog: DialogInterface, which: Int) {
        // do nothing
    }
}
