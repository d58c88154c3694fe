package net.lantetix.phone.app.view.fragment.pet

/**
 * Runs when the too-many-OTP dialog of the login verification is closed: the user goes back to
 * the login page with the phone already filled in.
 */
internal class TooMuchOtpDialogAction(private val fragment: PetPhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToFragment(
            PetMemberLoginFragment.newInstance(PetMemberLoginFragment.EntryArgs(fragment.entryArgs.phone))
        )
    }
}
