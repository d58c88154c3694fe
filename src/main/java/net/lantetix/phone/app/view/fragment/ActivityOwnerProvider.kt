/*
 * Returns the fragment's host activity on each call via requireActivity, which throws when the
 * fragment is not attached.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityOwnerProvider(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
