/*
 * Sends a ViewReply event for a reply-count row that asks for the opposite of its current expanded
 * state, so each click toggles the replies.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Comment 展開回覆
 */
internal fun onReplyClick(model: CommentReplyCountModel, replyCount: CommentItemRow.ReplyCount) {
    model.onClick?.invoke(CommentClickEvent.ViewReply(replyCount.mainId, !replyCount.isExpanded))
}
