/*
 * Two negative comment-board sentinels, tested by an Int extension.
 */
package net.lantetix.phone.common.constant

object CommentConst {
    const val COMMENT_BOARD_DISABLED = -1
    const val COMMENT_BOARD_OVERLOADING = -2
}

/**
 * Every other value, including zero and positive numbers, returns false.
 */
fun Int.isEtCommentBoardAbnormal(): Boolean =
    this == CommentConst.COMMENT_BOARD_DISABLED || this == CommentConst.COMMENT_BOARD_OVERLOADING
