/*
 * Returns the very fragment it was built with, wrapped as a provider function.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment

class ProfileFragmentFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
