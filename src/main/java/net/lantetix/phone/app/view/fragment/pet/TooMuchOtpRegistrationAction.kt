package net.lantetix.phone.app.view.fragment.pet

/**
 * Runs when the too-many-OTP dialog of the registration verification is closed: the user goes
 * back to the registration page, which keeps the data already entered.
 */
internal class TooMuchOtpRegistrationAction(private val fragment: PetPhoneVerificationFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToNextStep()
    }
}
