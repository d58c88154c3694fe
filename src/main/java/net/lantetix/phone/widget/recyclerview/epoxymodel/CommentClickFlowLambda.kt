/*
 * Turns clicks on a comment row's like, reply and report-or-delete views into CommentClickEvent
 * callbacks on the model. It merges three click flows and collects them in the calling coroutine,
 * so the row listens only while that coroutine runs.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * 統整 Comment View 的點擊事件
 */
internal suspend fun collectCommentClicks(
    holder: CommentModel.ViewHolder,
    model: CommentModel,
    comment: CommentItemRow.Comment
) {
    // The combined values are thrown away; collect() only keeps all three click flows active. Like
    // sends the inverse of comment.isLiked as the wanted state, and the third view sends Delete
    // when comment.isDeletable and Report otherwise.
    combine(
        holder.likeText.flowOfClick { model.onClick?.invoke(CommentClickEvent.Like(comment.id, comment.mainId, !comment.isLiked)) },
        holder.replyText.flowOfClick { model.onClick?.invoke(CommentClickEvent.Reply(comment.id, comment.userName)) },
        holder.reportOrDeleteText.flowOfClick { model.onClick?.invoke(if (comment.isDeletable) CommentClickEvent.Delete(comment.id, comment.mainId) else CommentClickEvent.Report(comment.id)) }
    ) { _, _, _ -> }.collect()
}
