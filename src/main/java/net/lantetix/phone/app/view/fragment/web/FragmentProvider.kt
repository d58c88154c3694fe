package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment

/**
 * Wraps a fragment as a function that returns that same fragment.
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
