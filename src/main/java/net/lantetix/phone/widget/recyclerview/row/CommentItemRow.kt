/*
 * Row kinds for a comment list as a sealed hierarchy: headers, comments and reply counts, so a
 * when can cover every kind.
 */
package net.lantetix.phone.widget.recyclerview.row

import androidx.annotation.DrawableRes

sealed class CommentItemRow {

    abstract class SectionHeader : CommentItemRow()

    data class ContentHeader(@DrawableRes val iconResId: Int, val text: String) :
            SectionHeader()

    /**
     * Single shared instance with no data, so every divider row is the same object.
     */
    object DividerHeader : SectionHeader()

    data class Comment(
        val id: String,
        val mid: String,
        val userName: String,
        val userImageUrl: String,
        val content: String,
        val date: Long,
        val likeCount: Int,
        val isPinned: Boolean,
        val isEditor: Boolean,
        val mainId: String?,
        val isLiked: Boolean,
        val isDeletable: Boolean,
        val isMocked: Boolean
    ) : CommentItemRow() {

        /**
         * True only when mainId is null; any non-null mainId makes it false.
         */
        fun isMain() = mainId == null
    }

    data class ReplyCount(val mainId: String, val isExpanded: Boolean) : CommentItemRow()
}
