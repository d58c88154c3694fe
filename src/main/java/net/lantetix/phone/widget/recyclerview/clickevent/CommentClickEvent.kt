/*
 * Models each click a comment row can send as one sealed type, where each subtype fixes needLogin:
 * every subtype but ViewReply requires login, so a handler can check it first.
 */
package net.lantetix.phone.widget.recyclerview.clickevent

sealed class CommentClickEvent(val needLogin: Boolean) {
    data class Like(val commentId: String, val mainId: String?, val like: Boolean) : CommentClickEvent(true)
    data class Delete(val commentId: String, val mainId: String?) : CommentClickEvent(true)
    data class Reply(val commentId: String, val replyTo: String) : CommentClickEvent(true)
    data class ViewReply(val commentId: String, val expand: Boolean) : CommentClickEvent(false)
    data class Report(val commentId: String) : CommentClickEvent(true)
}
