package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
