package clicklisteners

import android.view.View
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment
import net.lantetix.phone.app.view.fragment.pet.PetMemberRegisterFragment

/**
 * Opens the pet member registration page. [kind] is the listener's slot on the login page (0).
 */
class RegisterClickListener(private val fragment: PetMemberLoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.navigateToFragment(PetMemberRegisterFragment.newInstance())
    }
}
