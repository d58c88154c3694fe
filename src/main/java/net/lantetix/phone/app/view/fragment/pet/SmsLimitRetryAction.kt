package net.lantetix.phone.app.view.fragment.pet

/**
 * Runs when the too-many-SMS dialog of [PetPhoneInputFragment] is closed: no more codes can be
 * sent for now, so the user goes back to the login page.
 */
internal class SmsLimitRetryAction(private val fragment: PetPhoneInputFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToFragment(PetMemberLoginFragment.newInstance())
    }
}
