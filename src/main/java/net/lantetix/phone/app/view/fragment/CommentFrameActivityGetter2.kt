/*
 * Returns the host activity per call; requireActivity throws when the fragment has none attached.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class CommentFrameActivityGetter2(val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
