/*
 * Lazily supplies the fragment's host activity; requireActivity throws if the fragment is not
 * attached at the time of the call.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ProfileFragmentActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
