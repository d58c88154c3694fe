/*
 * Returns the captured fragment on each call, serving as a fragment producer.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment

private class ViewModelFragmentGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
