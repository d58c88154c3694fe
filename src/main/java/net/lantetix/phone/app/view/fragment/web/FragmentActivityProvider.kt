/*
 * Wraps a fragment as a function that returns its host activity; requireActivity throws if the
 * fragment is not attached.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
