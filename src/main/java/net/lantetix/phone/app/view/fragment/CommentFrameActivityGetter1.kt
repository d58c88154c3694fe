/*
 * Lazily yields the fragment's host activity; requireActivity throws if the fragment is detached
 * when invoked.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class CommentFrameActivityGetter1(val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
