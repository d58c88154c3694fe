package clicklisteners

import android.view.View
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment

/**
 * Closes the login page without logging in. [kind] is the listener's slot on the login page (0).
 */
class SkipLoginClickListener(private val fragment: PetMemberLoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
