/*
 * Function object that returns the fragment's host activity on demand; requireActivity throws if
 * the fragment is not attached.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
