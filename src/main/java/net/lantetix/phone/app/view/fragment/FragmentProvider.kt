/*
 * Hands back the same fragment it was built with on every call.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
