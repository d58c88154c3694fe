/*
 * Casts each observed value to an enter-comment event and forwards non-null events to the
 * fragment's onCommentEntered.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel

private class EnterCommentObserver(private val fragment: EtCommentFragment) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as ICommentFrameViewModel.EnterComment?)?.let {
            fragment.onCommentEntered(it)
        }
    }
}
