package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Calls requireActivity only when invoked, so the fragment must be attached by then or it throws.
 */
class FragmentActivityProvider3(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
