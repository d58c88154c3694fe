package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.state.ReplyTarget

/**
 * Callback shared by [EtCommentFragment]. [kind] selects the handling:
 * 0 = reply target changed, 1 = refresh comments, otherwise a position for a pending scroll.
 */
class EtCommentFragmentCallback(
    val fragment: EtCommentFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val target = value as ReplyTarget?
                fragment.commentListController.replyTargetId = target?.commentId
            }
            1 -> {
                // Throws unless value is a Boolean; the flag itself is not used.
                value as Boolean
                fragment.refreshComments()
            }
            else -> {
                val position = value as Int
                val pendingScroll = fragment.pendingScroll
                // Runs the pending scroll only when its own position is reported.
                if (pendingScroll != null && position == pendingScroll.position) {
                    fragment.pendingScroll?.invoke()
                    // Cleared after running so the same scroll never fires twice.
                    fragment.pendingScroll = null
                }
            }
        }
    }
}
