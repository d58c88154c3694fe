package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment it was built with and does not check whether it is attached.
     */
    override fun invoke(): Fragment = fragment
}
