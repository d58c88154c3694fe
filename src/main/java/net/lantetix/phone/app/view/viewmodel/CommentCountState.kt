/*
 * Comment-count states sharing count and fbCommentFlag; Error fixes the flag at 1, and Initial
 * uses count -100 with flag 1.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class CommentCountState(
    open var count: Int,
    open var fbCommentFlag: Int
) {
    data class Error(override var count: Int) : CommentCountState(count, 1)
    data class Success(override var count: Int, override var fbCommentFlag: Int) :
        CommentCountState(count, fbCommentFlag)

    data object Initial : CommentCountState(-100, 1)
}
