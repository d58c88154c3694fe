/*
 * Returns the wrapped fragment unchanged each time it is invoked.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
