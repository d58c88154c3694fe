/*
 * Wraps one fixed fragment as a no-argument function that always returns that same instance.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) :
        () -> Fragment {
    override fun invoke(): Fragment = fragment
}
