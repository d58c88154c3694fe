/*
 * Returns the wrapped fragment, so it fits where a () -> ViewModelStoreOwner is expected.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.Fragment

class InviteCodeViewModelOwnerFragment(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
