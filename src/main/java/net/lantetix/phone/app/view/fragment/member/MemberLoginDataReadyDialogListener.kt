/*
 * Handles the three buttons of a dialog shown on the member login screen. Positive moves on to
 * phone input, negative closes the hosting activity, and neutral does nothing. Each action goes
 * through the fragment's navController or activity.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface

import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.module.EtDialogManager

class MemberLoginDataReadyDialogListener(
    private val fragment: MemberLoginFragment
) : EtDialogManager.IDlgClickListener3 {

    /**
     * Opens phone input with otpScenario 4, without requesting an SMS at once. Google login is
     * shown, and the password and find-password options are hidden.
     */
    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        fragment.navController.navigate(
            MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneInputFragment(
                MemberEntry.PhoneInputPage(
                    requestChannelSmsImmediately = false,
                    otpScenario = 4,
                    showPasswordInput = false,
                    showGoogleLogin = true,
                    showFindPassword = false
                )
            )
        )
    }

    /**
     * If the fragment is detached, activity is null and the click has no effect.
     */
    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        fragment.activity?.finish()
    }

    override fun onClickNeutral(dialog: DialogInterface, which: Int) {
        // do nothing
    }
}
