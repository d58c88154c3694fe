package listeners

import android.view.View
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment

/**
 * Sends the new password and its confirmation as typed for the page's phone and verification
 * code. [kind] is the listener's slot on the page (1).
 */
class VerifyClickListener(private val fragment: PetPasswordResetFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.resetPassword(
            fragment.entryArgs,
            fragment.passwordText.text.toString(),
            fragment.passwordCheckText.text.toString()
        )
    }
}
