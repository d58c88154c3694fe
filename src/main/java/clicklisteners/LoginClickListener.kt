package clicklisteners

import android.view.View
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment

/**
 * Logs in with the account and password as typed. [kind] is the listener's slot on the login page (0).
 */
class LoginClickListener(private val fragment: PetMemberLoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.login(fragment.accountEditText.text.toString(), fragment.passwordEditText.text.toString())
    }
}
