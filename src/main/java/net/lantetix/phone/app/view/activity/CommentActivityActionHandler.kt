/*
 * Dispatches one-argument callbacks into CommentActivity by caseIndex, acting either on login
 * state or on the comment input view; only case 1 reads the argument.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.state.ReplyTarget

// Single-argument callbacks of CommentActivity, chosen by caseIndex.
class CommentActivityActionHandler(val activity: CommentActivity, val caseIndex: Int) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when(caseIndex) {
            0 -> if (activity.memberX.isLogin()) {
                activity.updateLoginState()
                activity.viewModel.checkLoginState()
            }
            // Null passes this nullable cast unchanged; any other non-ReplyTarget value throws
            // ClassCastException.
            1 -> activity.binding.enterCommentView.setReplyTarget(it as ReplyTarget?)
            2 -> activity.binding.enterCommentView.clear()
            else -> activity.binding.enterCommentView.focusInputText()
        }
    }

}
