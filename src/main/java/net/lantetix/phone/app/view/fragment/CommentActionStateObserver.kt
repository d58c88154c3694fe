/*
 * Casts each observed value to a comment action state and hands non-null ones to the fragment.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.state.CommentActionState

private class CommentActionStateObserver(private val fragment: EtCommentFragment) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as CommentActionState?)?.let { fragment.onActionStateChanged(it) }
    }
}
