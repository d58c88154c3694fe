package net.lantetix.phone.app.view.fragment.pet

/**
 * Runs when the dialog for a wrong code or for no tries left is closed: the user goes back to
 * the page where the phone was entered, to ask for a new code.
 */
internal class OtpFailDialogAction(private val fragment: PetPhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToNextStep()
    }
}
