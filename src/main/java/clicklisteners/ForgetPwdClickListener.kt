package clicklisteners

import android.view.View
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment
import net.lantetix.phone.app.view.fragment.pet.PetPhoneInputFragment

/**
 * Opens the phone input page, where a forgotten password is reset or one is applied for. [kind] is the listener's slot on the login page (0).
 */
class ForgetPwdClickListener(private val fragment: PetMemberLoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.navigateToFragment(PetPhoneInputFragment.newInstance())
    }
}
