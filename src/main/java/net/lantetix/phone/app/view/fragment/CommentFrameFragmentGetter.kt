/*
 * Supplies the captured fragment itself each time the function is invoked.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment

private class CommentFrameFragmentGetter(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
