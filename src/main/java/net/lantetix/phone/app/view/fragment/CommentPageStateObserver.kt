/*
 * Casts each observed value to a page state and hands non-null states to the fragment's handler.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.state.CommentPageState

private class CommentPageStateObserver(private val fragment: EtCommentFragment) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as CommentPageState?)?.let {
            fragment.handlePageState(it)
        }
    }
}
