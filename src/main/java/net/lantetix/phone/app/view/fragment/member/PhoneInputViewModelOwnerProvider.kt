/*
 * Supplies the same fragment as a function result on every call, for use wherever a fragment
 * factory is expected.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment

class PhoneInputViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
