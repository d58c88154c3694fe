package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the fragment's host activity each time it is called; it throws when the fragment is
 * detached.
 */
class FragmentActivityProvider2(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
