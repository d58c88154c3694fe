/*
 * Handles the buttons of the forgotten-password dialog on the member login screen. Both positive
 * and negative navigate away from login through the fragment's navController, to different
 * destinations. Neutral is ignored.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface

import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.module.EtDialogManager

class MemberLoginForgetPwdDialogListener(
    private val fragment: MemberLoginFragment
) : EtDialogManager.IDlgClickListener3 {

    /**
     * Opens phone input with otpScenario 5 and no immediate SMS request. Password input and
     * find-password are shown, and Google login is hidden.
     */
    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        fragment.navController.navigate(
            MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneInputFragment(
                MemberEntry.PhoneInputPage(
                    requestChannelSmsImmediately = false,
                    otpScenario = 5,
                    showPasswordInput = true,
                    showGoogleLogin = false,
                    showFindPassword = true
                )
            )
        )
    }

    /**
     * Goes straight to the find-password screen with no arguments, skipping phone input entirely.
     */
    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        fragment.navController.navigate(
            MemberLoginFragmentDirections.actionMemberLoginFragmentToFindPasswordFragment()
        )
    }

    override fun onClickNeutral(dialog: DialogInterface, which: Int) {
        // do nothing
    }
}
