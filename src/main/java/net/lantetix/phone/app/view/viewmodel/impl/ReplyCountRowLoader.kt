/*
 * Given two adjacent rows, works out which extra row goes between them: a "comment" header before
 * the first comment when not in sheet style, a reply-count row after the last row of a comment
 * group, or null. A null current means previous is the last row.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * 產生顯示「回應數目」列表項目資料。
 * 結果值為 null 表示不需要顯示「回應數目」列表項目。
 */
class ReplyCountRowLoader(private val viewModel: CommentViewModel) {
    /**
     * 產生顯示「回應數目」列表項目資料。
     *
     * 當 [current] 為 null 或為主留言時，需要在 [previous] 之後顯示「回應數目」列表項目。
     */
    suspend fun load(previous: CommentItemRow?, current: CommentItemRow?): CommentItemRow? =
            if (!viewModel.isSheetHeaderStyle && previous == null && current != null) {
                // 非 BottomSheet 風格，在第一筆留言上方加上「留言」小標題。
                CommentItemRow.ContentHeader(
                        if (viewModel.uiStyle.isFans) R.drawable.fans_ic_comment_active
                        else R.drawable.main_ic_footer_comment_active,
                        viewModel.stringRes.toString(R.string.comment_count)
                )
            } else {
                // 在一組留言的最後一筆之後，顯示「回應數目」列表項目。
                if (previous is CommentItemRow.Comment
                        && (current == null
                                || (current is CommentItemRow.Comment && current.isMain()))) {
                    // For a reply, mainId names its main comment; when mainId is null the row's
                    // own id is the group key.
                    val mainCommentId: String = previous.mainId ?: previous.id
                    // The count only matters on the collapsed branch, where a positive count is
                    // needed to add a row.
                    val count = viewModel.commentRepository.getReplyCount(mainCommentId)
                    // E.g. previous is reply r2 with mainId m1 and current is main comment m2: if
                    // m1 is expanded this gives ReplyCount(m1, true), otherwise ReplyCount(m1,
                    // false) when m1 has replies.
                    when (mainCommentId) {
                        viewModel.expandedCommentId -> // 回應留言展開
                            if (previous.isMain()) {
                                // 展開中的主留言之後沒有回應留言，回報錯誤。
                                viewModel.expandRepliesError(mainCommentId)
                                // No row is inserted after reporting the error.
                                null
                            } else {
                                // 回應留言已展開。
                                CommentItemRow.ReplyCount(mainCommentId, true)
                            }
                        else -> // 顯示回應數目
                            if (count > 0) {
                                CommentItemRow.ReplyCount(mainCommentId, false)
                            } else {
                                null
                            }
                    }
                } else {
                    // Reached when previous is not a Comment, or current is a reply still inside
                    // the same group.
                    null
                }
            }
}
